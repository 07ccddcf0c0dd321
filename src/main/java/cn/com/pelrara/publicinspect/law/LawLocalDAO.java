/*
 * Reads a tree of law categories and their article texts from the local SQLite tables LawDicType
 * and LawDicItem, or requests the same lists from the server as XML, and turns them into LawItemBO
 * lists for display and search. Category rows become nodes linked by id and SeniorID, and setLeaf
 * then marks which nodes have children. Text rows, one per article, clause and item, are merged by
 * buildLawItems into one node per article. Each node's name carries Chinese ordinal labels made by
 * formatChineseOrdinal. The keyword filters expect their input in tree order, parents before
 * children, and walk it backwards so that each match is kept together with its ancestors. Most
 * local queries close their cursors in finally blocks and log exceptions instead of throwing them,
 * so callers get empty, partial or null results on failure.
 */
package cn.com.pelrara.publicinspect.law;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.com.pelrara.publicinspect.LawDicSaveThread;
import cn.com.pelrara.publicinspect.LawItemSearchCallable;
import cn.com.pelrara.publicinspect.PublicInspectApp;
import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.util.dbaccess.DBOpenHelper;
import cn.com.pelrara.publicinspect.util.netaccess.CommonResult;
import cn.com.pelrara.publicinspect.util.netaccess.DataAccessFacade;

import com.blankj.utilcode.utils.EmptyUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Holds no state of its own besides the two label tables. Shared state lives in DBOpenHelper, the
 * app executor and the LawActivity.isSave flag.
 */
public class LawLocalDAO {

    /**
     * 查询法律法规的层次列表，返回指定Level的法律法规BO列表
     * @param whereClause格式举例："LawLevelID = 1" or "LawLevelID = 2"
     */
    public ArrayList<LawItemBO> getLawDicTypeList(String whereClause){
        // Filled in LawTypeCode order, not tree order. On an exception, the rows read so far are
        // still returned, possibly without their leaf flags set.
        ArrayList<LawItemBO> lawItems = new ArrayList<LawItemBO>();
        Cursor cursor= null;
        try{
            // 组装查询语句
            SQLiteDatabase db = DBOpenHelper.getWritableDatabase();
            // Default filter: every category of level 4 or below that has both a code and a name.
            // A non-empty whereClause replaces this filter entirely rather than adding to it, and
            // it goes into the SQL exactly as written.
            String strWhere = "LawLevelID <= 4 and LawTypeCode is not null and LawTypeName is not null ";
            if (whereClause != null && !"".equals(whereClause)){
                strWhere = whereClause;
            }
            // Columns are read by index, so the projection order must stay in step with the
            // LawItemBO constructor below. That constructor takes the id, then SeniorID as the
            // parent id, then the name, the code, true and the level.
            cursor = db.query("LawDicType",
                    new String[]{"LawTypeID", "LawTypeCode", "LawTypeName","SeniorID", "LawLevelID" },
                    strWhere, null, null, null, "LawTypeCode");
            while(cursor.moveToNext()){
                LawItemBO lawItem =
                        new LawItemBO(cursor.getString(0),cursor.getString(3),cursor.getString(2),cursor.getString(1),true,cursor.getInt(4));
                lawItems.add(lawItem);
            }
            // Leaf flags need a second pass over the database, because whether a node has children
            // depends on other rows, not on the node's own row.
            setLeaf(lawItems);
        }
        catch(Exception e){
            Logger.error("[LawLocalDAO]","[getEventTypeList]",e);
        }
        finally{
            if (cursor != null){
                cursor.close();
            }
        }
        return lawItems;
    }

    /**
     * 通过网络方式获取法律法规的层次列表，返回指定Level的法律法规BO列表
     * @param whereClause格式举例："LawLevelID = 1" or "LawLevelID = 2"
     */
    public static ArrayList<LawItemBO> getLawDicTypeListFromServer(String whereClause){
        // A null clause is sent as an empty element rather than omitted.
        if (whereClause == null)
            whereClause ="";

        StringBuilder sb = new StringBuilder();
        // The request always asks for level 4. whereClause is placed between its tags as given,
        // with no escaping.
        sb.append("<?xml version='1.0' encoding='gb2312'?>")
                .append("<request>")
                .append("<function name='getLawDicTypeList'/>")
                .append("<params>")
                .append("<lawLevelID>4</lawLevelID>")
                .append("<whereClause>")
                .append(whereClause)
                .append("</whereClause>")
                .append("</params>")
                .append("</request>");

        // Sends the whole request text. The result carries an error code and named lists of
        // business objects.
        CommonResult commonResult = DataAccessFacade.getInstance().requestServer(sb.toString());
        ArrayList<LawItemBO> lawItemList = null;
        // A missing result or a non-zero error code leaves the return value null, so callers must
        // check for null.
        if (commonResult == null ||commonResult.getErrorCode() != 0){
            Logger.error("[LawLocalDAO]"," 获取法律法规Type失败:" + commonResult);
        }
        else {
            // The response list is cast directly to LawItemBO. On success it is also handed to
            // cacheLawList for saving locally.
            lawItemList =(ArrayList<LawItemBO>)commonResult.getBoList("lawDicTypeListData");
            cacheLawList(lawItemList);
        }

        return lawItemList;
    }

    /**
     * Schedules at most one LawDicSaveThread while LawActivity.isSave stays true. The flag is
     * checked and set under this class-level lock, so concurrent server fetches cannot both start
     * a save. The flag is set before the null check, so a null list also uses up the chance to
     * save until the flag is false again.
     */
    private static synchronized void cacheLawList(ArrayList<LawItemBO> lawItemList){
        // 执行缓存到本地数据库操作
        if(!LawActivity.isSave){
            LawActivity.isSave=true;
            if (lawItemList!=null){
                ArrayList<LawItemBO> lawItemBOList = new ArrayList<LawItemBO>();
                lawItemBOList.addAll(lawItemList);
                LawDicSaveThread lawDicSaveThread = new LawDicSaveThread(" update law",lawItemList);
                // The save runs on the shared executor, so the local tables may not yet hold the
                // fetched rows when this method returns.
                PublicInspectApp.getInstance().getExcutorService().execute(lawDicSaveThread);
            }
        }
    }

    public LawItemBO getParent(LawItemBO child){
        LawItemBO parentItem = null;
        Cursor cursor = null;
        // The parent id must be numeric. parseInt runs outside the try, so a non-numeric or null
        // parent id throws NumberFormatException to the caller instead of being logged.
        String strWhere =  " LawTypeID = " + Integer.parseInt(child.getParentId());
        try{
            // 组装查询语句，查询父节点
            SQLiteDatabase db = DBOpenHelper.getWritableDatabase();
            cursor = db.query("LawDicType",
                    new String[]{"LawTypeID", "LawTypeCode", "LawTypeName","SeniorID", "LawLevelID" },
                    strWhere, null, null, null, "LawTypeCode");
            // Only the first row is used. The method returns null when no category has that id or
            // the query fails.
            if(cursor.moveToNext()){
                parentItem = new LawItemBO(cursor.getString(0),cursor.getString(3),cursor.getString(2),cursor.getString(1),true,cursor.getInt(4));
            }
        }
        catch(Exception e){
            Logger.error("[LawLocalDAO]", "[getParent]", e);
        }
        finally{
            if (cursor != null){
                cursor.close();
            }
        }
        return parentItem;
    }

    /**
     * Replaces the contents of childList with the categories whose SeniorID equals the parent's
     * id, ordered by LawTypeCode. The caller's list is filled in place; nothing is returned.
     */
    public void getChildListFromDicType(LawItemBO parent,ArrayList<LawItemBO> childList){
        Cursor cursor = null;
        // 组装查询语句，查询子节点
        childList.clear();
        // If the parent id is not a number, -1 is used and the query still runs with SeniorID =
        // -1.
        int id = -1;
        try{
            id  = Integer.parseInt(parent.getId());
        }
        catch(Exception e){
        }
        try{
            SQLiteDatabase db = DBOpenHelper.getWritableDatabase();
            String strWhere =  " SeniorID = " + id;
            cursor = db.query("LawDicType",
                    new String[]{"LawTypeID", "LawTypeCode", "LawTypeName","SeniorID", "LawLevelID" },
                    strWhere, null, null, null, "LawTypeCode");
            while(cursor.moveToNext()){
                LawItemBO lawItem =
                        new LawItemBO(cursor.getString(0),cursor.getString(3),cursor.getString(2),cursor.getString(1),true,cursor.getInt(4));
                childList.add(lawItem);
            }
        }
        catch(Exception e){
            Logger.error("[LawLocalDAO]", "[getChildList]", e);
        }
        finally{
            if (cursor != null){
                cursor.close();
            }
        }
    }

    /**
     * Works like getChildListFromDicType but reads LawDicItem, using the same column list and
     * SeniorID filter. If an error occurs, childList is left empty or only partly filled.
     */
    public void getChildListFromDicItem(LawItemBO parent,ArrayList<LawItemBO> childList){
        Cursor cursor = null;
        //  组装查询语句，查询子节点
        childList.clear();
        int id = -1;
        try{
            id  = Integer.parseInt(parent.getId());
        }
        catch(Exception e){
        }
        try{
            SQLiteDatabase db = DBOpenHelper.getWritableDatabase();
            String strWhere =  " SeniorID = " + id;
            cursor = db.query("LawDicItem",
                    new String[]{"LawTypeID", "LawTypeCode", "LawTypeName","SeniorID", "LawLevelID" },
                    strWhere, null, null, null, "LawTypeCode");
            while(cursor.moveToNext()){
                LawItemBO lawItem =
                        new LawItemBO(cursor.getString(0),cursor.getString(3),cursor.getString(2),cursor.getString(1),true,cursor.getInt(4));
                childList.add(lawItem);
            }
        }
        catch(Exception e){
            Logger.error("[LawLocalDAO]", "[getChildList]", e);
        }
        finally{
            if (cursor != null){
                cursor.close();
            }
        }
    }

    /**
     * Sets each node's leaf flag in place. A node becomes a branch only if its level is below 4
     * and its id is in the parent set built below. Every node of level 4 or deeper is marked as a
     * leaf.
     */
    public void setLeaf(ArrayList<LawItemBO> lawItemList){
        Cursor cursor = null;
        int size = lawItemList.size();
        LawItemBO item ;
        // Collects ids from two joins. The first gives level-4 categories that own at least one
        // LawDicItem row; the second gives categories below level 4 that are the SeniorID of
        // another category.
        Set<String> lawTypeSet = new HashSet<String>();
        // 查询含有子节点的LawTypeID集合
        String queryLeafSetString[] = {
                "select distinct a.LawTypeID from LawDicType a,LawDicItem b " +
                        "where a.LawTypeID = b.LawTypeID and a.LawLevelID = 4",
                "select distinct a.LawTypeID from LawDicType a,LawDicType b " +
                        "where a.LawTypeID = b.SeniorID and a.LawLevelID < 4"};
        try{
            SQLiteDatabase db =  DBOpenHelper.getWritableDatabase();
            for (String selectSql:queryLeafSetString){
                cursor = db.rawQuery(selectSql,null);
                // On an empty result, moveToFirst leaves the cursor after the last row, so the
                // loop does not run.
                cursor.moveToFirst();
                while(!cursor.isAfterLast()){
                    lawTypeSet.add(cursor.getString(0));
                    cursor.moveToNext();
                }
                cursor.close();
                // Set to null after closing so that the finally block does not close the same
                // cursor again.
                cursor = null;
            }
            for (int i = 0; i < size; i++){
                item = lawItemList.get(i);
                // Ids are compared as strings, so the text from the query must match getId()
                // exactly. Example: a level 2 category "12" that is the SeniorID of category "30"
                // is marked non-leaf. A level 4 category is marked leaf even if it owns articles.
                if (lawTypeSet.contains(item.getId()) && item.getLevel() <4){
                    item.setLeaf(false);
                }
                else  {
                    item.setLeaf(true);
                }
            }
        }
        catch(Exception e){
            Logger.error("[LawLocalDAO]", "[getEventTypeList]", e);
        }
        finally{
            if (cursor != null){
                cursor.close();
            }
        }
    }

    /**
     * Runs a sequential local search. For each level-4 category, or only the one whose name equals
     * fatherId, it builds the article list and keeps the articles whose text contains keyWord. The
     * result lists each category that has matches, followed directly by those articles. Categories
     * without matches are left out but still get a search child count of 0.
     */
    public ArrayList<LawItemBO> searchByKeyWord(String keyWord,String fatherId){
        ArrayList<LawItemBO> listBO = new ArrayList<LawItemBO>();
        ArrayList<LawItemBO> allListBOTyple = getLawDicTypeList("LawLevelID = 4");
        ArrayList<LawItemBO> sublistBO;
        for (LawItemBO bo:allListBOTyple){
            // fatherId is compared with the category name, not its id. A null or empty fatherId
            // searches every category.
            if(fatherId != null && !"".equals(fatherId) && !(fatherId.equals(bo.getName()))){
                continue;
            }
            sublistBO = getLawDicItemList(bo);
            int index = 0;
            Boolean isFatherAdd = false;
            for (LawItemBO item : sublistBO) {
                // contains is case-sensitive, and it throws on a null keyword.
                if (item.getName().contains(keyWord)){
                    if (!isFatherAdd){
                        listBO.add(bo);
                        isFatherAdd = true;
                    }
                    listBO.add(item);
                    index++;
                }
            }
            // Example: a category with articles "A x", "B" and "C x", searched with keyword "x",
            // adds the category, then "A x" and "C x", and stores a count of 2.
            bo.setSearchChildCount(index);
            // Once the requested category has been searched, no other category can match the name,
            // so the loop stops.
            if (fatherId != null && fatherId.equals(bo.getName())){
                break;
            }
        }
        return listBO;
    }

    /**
     * 将搜索工作放到子线程中并发执行，结果放到同步列表中
     */
    public List<LawItemBO> searchByKeyWordFromServer(String keyWord,String fatherId){
        List<LawItemBO> resultList = Collections.synchronizedList(new ArrayList<LawItemBO>());
        ArrayList<LawItemBO> allListBOTyple = getLawDicTypeList("LawLevelID = 4");
        List<LawItemSearchCallable> lawList = new ArrayList<LawItemSearchCallable>();
        ExecutorService excutorService = PublicInspectApp.getInstance().getExcutorService();
        for (LawItemBO bo:allListBOTyple) {
            if (fatherId != null && !"".equals(fatherId) && !(fatherId.equals(bo.getName()))) {
                continue;
            }
            LawItemSearchCallable callable = new LawItemSearchCallable(this,bo,keyWord,resultList);
            lawList.add(callable);
            if (fatherId != null && fatherId.equals(bo.getName())){
                break;
            }
        }
        try {
            // invokeAll blocks until every task finishes or 50 seconds pass. Tasks still running
            // at the timeout are cancelled, and anything they already added stays in the list.
            excutorService.invokeAll(lawList, 50L, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
            // If this thread is interrupted while waiting, partial results are discarded and an
            // empty list is returned.
            resultList.clear();
        }
        return  resultList;
    }

    /**
     * Loads all text rows of one category and merges them through buildLawItems into one LawItemBO
     * per article. Returns null for a null argument or when the query fails, and an empty list
     * when the category has no rows.
     */
    public ArrayList<LawItemBO> getLawDicItemList(LawItemBO lawTypeBO){
        ArrayList<LawContentBO> lawContentBOList = new ArrayList<LawContentBO>();
        ArrayList<LawItemBO> lawItemBOList = null;
        Cursor cursor = null;
        try{
            SQLiteDatabase db = DBOpenHelper.getWritableDatabase();
            if (lawTypeBO == null)
                return lawItemBOList;
            // For a category (level 4 or below), its own id selects the rows; for a deeper node,
            // its parent id is used instead. Rows missing any of the three codes are skipped. The
            // sort by article, clause and item is required because buildLawItems merges
            // consecutive rows. The constant column sets every row's level to 5.
            if (lawTypeBO.getLevel() <= 4)
                cursor = db.query("LawDicItem",
                        new String[]{"LawItemID", "LawTypeID", "ArticleCode",
                                "ArticleContent","ClauseCode", "ClauseContent",
                                "ItemCode","ItemContent","5 as LawLevelID" },
                        "LawTypeID = ? "+
                                "and ArticleCode is not null and ClauseCode is not null and ItemCode is not null",
                        new String[]{lawTypeBO.getId()},null, null ,"LawTypeID, ArticleCode, ClauseCode, ItemCode");
            else
                cursor = db.query("LawDicItem",
                        new String[]{"LawItemID", "LawTypeID", "ArticleCode",
                                "ArticleContent","ClauseCode", "ClauseContent",
                                "ItemCode","ItemContent","5 as LawLevelID" },
                        "LawTypeID = ? "+
                                "and ArticleCode is not null and ClauseCode is not null and ItemCode is not null",
                                new String[]{lawTypeBO.getParentId()},null, null ,"LawTypeID, ArticleCode, ClauseCode, ItemCode");
            cursor.moveToFirst();
            while(!cursor.isAfterLast()){
                LawContentBO lawContentBO =
                        new LawContentBO(cursor.getInt(0), cursor.getInt(1), cursor.getString(2), cursor.getString(3),
                                cursor.getString(4),cursor.getString(5),cursor.getString(6),cursor.getString(7),cursor.getInt(8));
                lawContentBOList.add(lawContentBO);
                cursor.moveToNext();
            }
            cursor.close();
            // The merge works from the copied LawContentBO objects, so it no longer needs the
            // cursor.
            lawItemBOList = buildLawItems(lawContentBOList);
        }
        catch(Exception e){
            Logger.error("[LawLocalDAO]","[getEventTypeList]",e);
        }
        finally{
            if (cursor != null){
                cursor.close();
            }
        }
        return lawItemBOList;
    }

    /**
     * Server counterpart of getLawDicItemList. It sends the node's level and the id chosen by the
     * same level rule, plus a fixed flag of 4 and a default level of 5. It then merges the
     * returned content rows with buildLawItems. lawTypeBO must not be null, and the method returns
     * null when the request fails.
     */
    public ArrayList<LawItemBO> getLawDicItemListFromServer(LawItemBO lawTypeBO){
        ArrayList<LawItemBO> lawItemBOList = null;

        StringBuilder sb = new StringBuilder();
        sb.append("<?xml version='1.0' encoding='gb2312'?>")
                .append("<request>")
                .append("<function name='getLawDicItemList'/>")
                .append("<params>")
                .append("<lawLevelID>")
                .append(lawTypeBO.getLevel())
                .append("</lawLevelID>")
                .append("<itemID>")
                .append(lawTypeBO.getLevel() <= 4?lawTypeBO.getId():lawTypeBO.getParentId())
                .append("</itemID>")
                .append("<falgID>4</falgID>")
                .append("<defaultLevID>5</defaultLevID>")
                .append("</params>")
                .append("</request>");

        CommonResult commonResult = DataAccessFacade.getInstance().requestServer(sb.toString());
        if (commonResult == null ||commonResult.getErrorCode() != 0){
            Logger.error("[LawLocalDAO]","获取法律法规内容 失败 ，id 为:" +lawTypeBO.getId() +" " + commonResult);
        }
        else {
            // A null or empty content list yields an empty item list, not null.
            ArrayList<LawContentBO> lawContentBOList =(ArrayList<LawContentBO>)commonResult.getBoList("lawDicItemListData");
            lawItemBOList = buildLawItems(lawContentBOList);
        }

        return lawItemBOList;
    }


    /**
     * Merges content rows, sorted by article, clause and item, into one LawItemBO per article. The
     * first row, and each row with a new ArticleCode, starts a new node whose name begins with the
     * article label. Later rows of the same article append a new clause label with its text, or
     * only a new item label when just the item code changed. Each node is a leaf and takes its id
     * and parent id from the LawItemID and LawTypeID of its first row.
     */
    private static ArrayList<LawItemBO> buildLawItems(ArrayList<LawContentBO> lawContentBOList){
        ArrayList<LawItemBO> lawItemBOList = new ArrayList<LawItemBO>();
        if (lawContentBOList == null ||lawContentBOList.isEmpty())
            return lawItemBOList;
        int size = lawContentBOList.size();
        LawContentBO lawContentBO;
        LawItemBO lawItemBO;
        // 遍历List，拼接学法条目
        String lastArticleCode = null,lastClauseCode = null,lastItemCode=null;
        int articleCount = 0,clauseCount = 0,itemcount = 0;
        StringBuffer contentStringBuffer;
        // Example: rows (A1,C1,I1), (A1,C1,I2), (A1,C2,I1) and (A2,C1,I1), each with text t, give
        // two nodes. The first is "第一条 t第一款 t第一项 t\n第二项 t\n第二款 t第一项 t\n"; the second is "第二条 t第一款
        // t第一项 t\n".
        for (int i = 0; i < size; i++){
            lawContentBO = lawContentBOList.get(i);
            // Only the very first row reaches this branch. Here the article label is added only
            // when the article text is non-empty, and each counter starts at 1 only for the parts
            // that are present.
            if (lawItemBOList.isEmpty()) {
                // 拼接法律法规展示名称
                contentStringBuffer = new StringBuffer();
                String temp = lawContentBO.getArticleContent();
                if (temp != null && !temp.equals("")) {
                    contentStringBuffer.append(formatChineseOrdinal(1, lawUnitLabels[0], lawUnitLabels[1]));
                    contentStringBuffer.append(' ');
                    contentStringBuffer.append(temp);
                    lastArticleCode = lawContentBO.getArticleCode();
                    articleCount = 1;
                }
                temp = lawContentBO.getClauseContent();
                if (temp != null && !temp.equals("")) {
                    lastClauseCode = lawContentBO.getClauseCode();
                    clauseCount = 1;
                    contentStringBuffer.append(formatChineseOrdinal(1, lawUnitLabels[0], lawUnitLabels[2]));
                    contentStringBuffer.append(' ');
                    contentStringBuffer.append(temp);
                }
                temp = lawContentBO.getItemContent();
                if (temp != null && !temp.equals("")) {
                    contentStringBuffer.append(formatChineseOrdinal(1, lawUnitLabels[0], lawUnitLabels[3]));
                    contentStringBuffer.append(' ');
                    contentStringBuffer.append(temp);
                    lastItemCode = lawContentBO.getItemCode();
                    itemcount = 1;
                }
                contentStringBuffer.append('\n');
                // 创建对象BO
                lawItemBO = new LawItemBO(lawContentBO.getLawItemID() + "",
                        lawContentBO.getLawTypeID() + "", contentStringBuffer.toString(),
                        lawContentBO.getArticleCode(), false,
                        lawContentBO.getLawLevelID());
                lawItemBO.setLeaf(true);
                lawItemBOList.add(lawItemBO);
            }
            else {
                lawItemBO = lawItemBOList.get(lawItemBOList.size()-1);
                // 组装字符串
                contentStringBuffer = new StringBuffer();
                // Codes are compared with equals on this row's values, so a null ArticleCode,
                // ClauseCode or ItemCode throws here. The local queries exclude such rows. A row
                // that repeats both the previous clause and the previous item adds nothing.
                if ( lawContentBO.getArticleCode().equals(lastArticleCode)  ){
                    if (lawContentBO.getClauseCode().equals(lastClauseCode)){
                        if (!lawContentBO.getItemCode().equals(lastItemCode)){
                            itemcount++;
                            contentStringBuffer.append(formatChineseOrdinal(itemcount,lawUnitLabels[0],lawUnitLabels[3]));
                            contentStringBuffer.append(' ');
                            contentStringBuffer.append(lawContentBO.getItemContent());
                            contentStringBuffer.append('\n');
                            lastItemCode = lawContentBO.getItemCode();
                        }
                    }else {
                        // A new clause within the same article increments clauseCount. Item
                        // numbering restarts at 1 only when the row has item text.
                        clauseCount++;
                        contentStringBuffer.append(formatChineseOrdinal(clauseCount,lawUnitLabels[0],lawUnitLabels[2]));
                        contentStringBuffer.append(' ');
                        contentStringBuffer.append(lawContentBO.getClauseContent());

                        lastClauseCode = lawContentBO.getClauseCode();
                        String temp = lawContentBO.getItemContent();
                        if (temp != null && !temp.equals("")){
                            contentStringBuffer.append(formatChineseOrdinal(1,lawUnitLabels[0],lawUnitLabels[3]));
                            contentStringBuffer.append(' ');
                            contentStringBuffer.append(lawContentBO.getItemContent());
                            contentStringBuffer.append('\n');

                            lastItemCode = lawContentBO.getItemCode();
                            itemcount = 1;
                        }
                    }
                    // The text is appended to the name of the last node in the list, which is the
                    // node for the current article.
                    lawItemBO = lawItemBOList.get(lawItemBOList.size() - 1);
                    lawItemBO.setName(lawItemBO.getName() + contentStringBuffer.toString());
                }
                else
                {
                    // 新建对象LawItemBO
                    articleCount++;
                    // A new ArticleCode starts a new node, and the article label is written even
                    // when the article text is empty. The clause and item counters restart at 1
                    // only when this row has clause or item text.
                    String temp = lawContentBO.getArticleContent();
                    contentStringBuffer.append(formatChineseOrdinal(articleCount,lawUnitLabels[0],lawUnitLabels[1]));
                    contentStringBuffer.append(' ');
                    if ( EmptyUtils.isNotEmpty(temp)){
                        contentStringBuffer.append(temp);
                    }
                    lastArticleCode = lawContentBO.getArticleCode();
                    String tempClause = lawContentBO.getClauseContent();
                    if (tempClause != null && !tempClause.equals("")){
                        clauseCount = 1;
                        contentStringBuffer.append(formatChineseOrdinal(1,lawUnitLabels[0],lawUnitLabels[2]));
                        contentStringBuffer.append(' ');
                        contentStringBuffer.append(tempClause);
                        lastClauseCode = lawContentBO.getClauseCode();
                    }
                    String tempItem = lawContentBO.getItemContent();
                    if (tempItem != null && !tempItem.equals("")) {
                        contentStringBuffer.append(formatChineseOrdinal(1, lawUnitLabels[0], lawUnitLabels[3]));
                        contentStringBuffer.append(' ');
                        contentStringBuffer.append(tempItem);
                        contentStringBuffer.append('\n');
                        lastItemCode = lawContentBO.getItemCode();
                        itemcount = 1;
                    }
                    // 创建对象BO
                    lawItemBO = new LawItemBO(lawContentBO.getLawItemID() + "", lawContentBO.getLawTypeID() + "",
                            contentStringBuffer.toString(), lawContentBO.getArticleCode(), false, lawContentBO.getLawLevelID());
                    lawItemBO.setLeaf(true);
                    lawItemBOList.add(lawItemBO);
                }
            }
        }
        return lawItemBOList;
    }

    /**
     * Builds prefix + Chinese numeral + suffix. For example, (3, 第, 条) gives 第三条; 15 gives 十五, 20
     * gives 二十, 37 gives 三十七, 105 gives 一百零五 and 123 gives 一百二十三. Values of 1000 or more match no
     * branch and return an empty string. Negative values throw on the array index.
     */
    private static String formatChineseOrdinal(int inputInt,String prefix,String suffix){
        String temp ="";
        if (inputInt <=10){
            temp = prefix + chineseNumerals[inputInt] + suffix;
        }
        else if (inputInt > 10 && inputInt < 20){
            temp = prefix + chineseNumerals[10] + chineseNumerals[inputInt%10] + suffix;
        }
        else if (inputInt >10  && inputInt < 100 && inputInt%10 == 0){
            temp = prefix + chineseNumerals[inputInt/10] +chineseNumerals[10] + suffix;
        }
        else if (inputInt >10  && inputInt < 100 && inputInt%10 != 0){
            temp = prefix + chineseNumerals[inputInt/10]+ chineseNumerals[10]+chineseNumerals[inputInt%10] +suffix;
        }
        else if (inputInt >= 100  && inputInt < 1000 && inputInt % 100 < 10){
            temp = prefix +chineseNumerals[inputInt/100]+chineseNumerals[11]+
                    chineseNumerals[inputInt%10/10]+chineseNumerals[inputInt%10%10] + suffix;
        }
        else if (inputInt >= 100  && inputInt < 1000){
            temp = prefix + chineseNumerals[inputInt/100]+chineseNumerals[11]+
                    chineseNumerals[inputInt%100/10]+chineseNumerals[10]+chineseNumerals[inputInt%10] +suffix;
        }
        return  temp;
    }

    /**
     * Digits zero to nine at indexes 0 to 9, followed by the characters for ten (index 10) and
     * hundred (index 11).
     */
    private static final char chineseNumerals [] = {
            '零','一','二','三','四','五','六','七','八','九','十','百'
    };

    /**
     * The ordinal prefix at index 0, then the unit suffixes for article, clause and item at
     * indexes 1, 2 and 3, as buildLawItems uses them.
     */
    private static final String lawUnitLabels[] = {"第","条","款","项"};

    /**
     * Filters an already loaded category tree by name, keeping the original order. Nodes whose
     * name contains keyWord are kept with expanded set to false, and every ancestor of such a node
     * is kept with expanded set to true. The flags are set on the passed-in objects themselves. A
     * null or empty keyword or list gives an empty list.
     */
    public ArrayList<LawItemBO> loadLawDicTypeByKeyword(ArrayList<LawItemBO> lawItemBOList,String keyWord){
        ArrayList<LawItemBO> filteredLawItemBOList = new ArrayList<LawItemBO>();
        if (keyWord == null || keyWord.equals("") ||
                lawItemBOList == null || lawItemBOList.isEmpty() )
            return filteredLawItemBOList;
        int size = lawItemBOList.size();
        LawItemBO currentBO;
        Set<String> currentParentIdSet = new HashSet<String>();
        // 逆向遍历lawItemBOList，保留匹配关键词的节点及其父节点
        for (int i = size - 1; i >= 0; i--){
            // Walking from the end works because a parent comes before its children in the list,
            // so its id is already in the set when it is reached. Example: for A (id 1), B (id 2,
            // parent 1) and C (id 3, parent 2, a match), C is added first, then B, then A.
            currentBO = lawItemBOList.get(i);
            if( !(currentBO.getName().contains(keyWord))){
                for (String oneParentId : currentParentIdSet) {
                    if (oneParentId.equals(currentBO.getId())){
                        currentBO.setExpanded(true);
                        filteredLawItemBOList.add(currentBO);
                        currentParentIdSet.add(currentBO.getParentId());
                        break;
                    }
                }
            }
            else {
                currentBO.setExpanded(false);
                filteredLawItemBOList.add(currentBO);
                currentParentIdSet.add(currentBO.getParentId());
            }
        }
        // The backward walk produced the nodes in reverse order, so this puts them back in tree
        // order.
        filteredLawItemBOList = reverseList(filteredLawItemBOList);
        return filteredLawItemBOList;
    }

    /**
     * An empty list is returned as is. Any other list is copied into a new list in reverse order,
     * leaving the argument unchanged.
     */
    private static ArrayList<LawItemBO> reverseList(ArrayList<LawItemBO> list){
        if (list.isEmpty())
            return list;
        ArrayList<LawItemBO> result = new ArrayList<LawItemBO>();
        int size = list.size();
        for (int i = size -1; i >= 0; i --){
            result.add(list.get(i));
        }
        return result;
    }

    // 按关键词查询条目内容，保留包含匹配条目的类型节点，并把匹配的条目插到其父节点之后
    public ArrayList<LawItemBO> loadLawDicItemByKeyword(ArrayList<LawItemBO> lawItemBOList,String keyWord){
        // Unlike loadLawDicTypeByKeyword, a null or empty keyword or list gives null rather than
        // an empty list.
        ArrayList<LawItemBO> filteredLawItemBOList = null;
        if (keyWord == null || keyWord.equals("") ||
                lawItemBOList == null || lawItemBOList.isEmpty() )
            return filteredLawItemBOList;
        filteredLawItemBOList = new ArrayList<LawItemBO>();
        int size = lawItemBOList.size();
        LawItemBO currentBO;
        Set<String> currentParentIdSet = new HashSet<String>();
        Set<String> matchedTypeIdSet = new HashSet<String>();
        ArrayList<LawItemBO> needAddingItems = new ArrayList<LawItemBO>();
        Cursor cursor = null;

        try{
            SQLiteDatabase db = DBOpenHelper.getWritableDatabase();
            // Matches the keyword anywhere in the article, clause or item text through bound
            // parameters, giving one row per distinct article and category. SQLite LIKE ignores
            // ASCII case here, unlike the contains checks elsewhere. Each match records its
            // category id both as a matched category and as a parent to keep. It is also queued as
            // a bare LawItemBO holding only the article code and category id.
            String selectSql = "select distinct ArticleCode, LawTypeID from LawDicItem  " +
                    "where ArticleContent like '%' || ? || '%' or " +
                    "ClauseContent like '%' || ? || '%' or " +
                    "ItemContent like '%' || ? || '%' " +
                    "order by LawTypeID, ArticleCode, ClauseCode, ItemCode";
            cursor = db.rawQuery(selectSql,
                    new String[]{keyWord,keyWord,keyWord} );

            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                currentParentIdSet.add(cursor.getInt(1) + "");
                matchedTypeIdSet.add(cursor.getInt(1) + "");
                LawItemBO needAddingLawItem = new LawItemBO();
                needAddingLawItem.setCode(cursor.getString(0));
                needAddingLawItem.setParentId(cursor.getInt(1) + "");
                needAddingItems.add(needAddingLawItem);
                cursor.moveToNext();
            }
            cursor.close();
            // 逆向遍历lawItemBOList，保留包含匹配条目的节点及其父节点
            for (int i = size - 1; i >= 0; i--) {
                // Same backward walk as loadLawDicTypeByKeyword. Here a category counts as matched
                // when one of its articles matched, not by its own name.
                currentBO = lawItemBOList.get(i);
                if (!(matchedTypeIdSet.contains(currentBO.getId()))) {
                    for (String oneParentId : currentParentIdSet) {
                        if (oneParentId.equals(currentBO.getId())) {
                            currentBO.setExpanded(true);
                            filteredLawItemBOList.add(currentBO);
                            currentParentIdSet.add(currentBO.getParentId());
                            break;
                        }
                    }
                } else {
                    currentBO.setExpanded(false);
                    filteredLawItemBOList.add(currentBO);
                    currentParentIdSet.add(currentBO.getParentId());
                }
            }
            filteredLawItemBOList = reverseList(filteredLawItemBOList);

            int filteredLawSize ;
            // Each queued article is rebuilt in full by getLawDicItem and inserted right after the
            // category whose id equals its parent id. An article whose category is not in the
            // filtered list is not added. Because every insertion goes to the same position, each
            // new article lands ahead of those already placed under that category.
            for (LawItemBO item : needAddingItems) {
                LawItemBO parent = getLawDicItem(item);
                // The size is read again for each article because each insertion grows the list.
                // The break stops after the first placement.
                filteredLawSize = filteredLawItemBOList.size();
                for (int index = 0; index < filteredLawSize; index++) {
                    if (filteredLawItemBOList.get(index).getId().equals(parent.getParentId())) {
                        filteredLawItemBOList.add(index + 1, parent);
                        break;
                    }
                }
            }
        }catch(Exception e){
            Logger.error("[LawLocalDAO]", "[getEventTypeList]", e);
        }
        finally{
            if (cursor != null){
                cursor.close();
            }
        }
        return filteredLawItemBOList;
    }

    /**
     * Loads one article, chosen by the code and parent id of the given item, and merges its rows
     * into a single node through buildLawItems. Returns null for a null argument or a query error.
     * It also returns null when no row matches, because get(0) on the empty list throws and the
     * exception is caught.
     */
    public LawItemBO getLawDicItem(LawItemBO lawTypeBO){
        ArrayList<LawContentBO> lawContentBOList = new ArrayList<LawContentBO>();
        ArrayList<LawItemBO> lawItemBOList = null;
        LawItemBO lawItemBO = null;
        Cursor cursor = null;
        try{
            SQLiteDatabase db = DBOpenHelper.getWritableDatabase();
            if (lawTypeBO == null)
                return lawItemBO;
            cursor = db.query("LawDicItem",
                    new String[]{"LawItemID", "LawTypeID", "ArticleCode",
                            "ArticleContent","ClauseCode", "ClauseContent",
                            "ItemCode","ItemContent","5 as LawLevelID" },
                    "ArticleCode = ? and LawTypeID = ? "+
                            "and ArticleCode is not null and ClauseCode is not null and ItemCode is not null",
                    new String[]{lawTypeBO.getCode(),lawTypeBO.getParentId()},null, null ,"ArticleCode, ClauseCode, ItemCode");
            cursor.moveToFirst();
            while(!cursor.isAfterLast()){
                LawContentBO lawContentBO =
                        new LawContentBO(cursor.getInt(0), cursor.getInt(1), cursor.getString(2), cursor.getString(3),
                                cursor.getString(4),cursor.getString(5),cursor.getString(6),cursor.getString(7),cursor.getInt(8));
                lawContentBOList.add(lawContentBO);
                cursor.moveToNext();
            }
            cursor.close();
            lawItemBOList = buildLawItems(lawContentBOList);
            return lawItemBOList.get(0);
        }
        catch(Exception e){
            Logger.error("[LawLocalDAO]","[getEventTypeList]",e);
        }
        finally{
            if (cursor != null){
                cursor.close();
            }
        }
        return lawItemBO;
    }

    public void queryCount(){
        Cursor cursor = null;
        int count;
        try{
            cursor = DBOpenHelper.getWritableDatabase().query("LawDicItem",
                    new String[]{"count(1)" },
                    null, null, null, null,
                    null);
            cursor.moveToFirst();
            while(!cursor.isAfterLast()){
                count = cursor.getInt(0);
                cursor.moveToNext();
            }

            cursor = DBOpenHelper.getWritableDatabase().query("LawDicType",
                    new String[]{"count(1)" },
                    null, null, null, null,
                    null);
            cursor.moveToFirst();
            while(!cursor.isAfterLast()){
                count = cursor.getInt(0);
                cursor.moveToNext();
            }
            cursor.close();
            cursor = null;
        }
        catch(Exception e){
            Logger.error("[LawLocalDAO]","[getEventTypeList]",e);
        }
        finally{
            if (cursor != null){
                cursor.close();
            }
        }
    }
}
