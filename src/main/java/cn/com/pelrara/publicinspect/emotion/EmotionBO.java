/*
 * Describes one emoticon: the name and resource id of its drawable, the bracketed text that stands
 * for it and the compiled pattern for that text, plus a flag that marks the special delete key.
 */
package cn.com.pelrara.publicinspect.emotion;

import java.util.regex.Pattern;

public class EmotionBO{

    private Pattern matchPattern;
    private boolean deleteEmotion = false;
    private String patternString;
    private String resName;
    private int resID;

    /**
     * Copies each field into a new object through the setters, without calling super.clone, so
     * Cloneable is not needed. The Pattern reference is shared, which is harmless because Pattern
     * objects are immutable.
     */
    @Override
    public EmotionBO clone() {
        EmotionBO obj=new EmotionBO();
        obj.setDeleteEmotion(deleteEmotion);
        obj.setMatchPattern(matchPattern);
        obj.setPatternString(patternString);
        obj.setResName(resName);
        obj.setResID(resID);
        return obj;
    }
    public Pattern getMatchPattern() {
        return matchPattern;
    }

    public void setMatchPattern(Pattern matchPattern) {
        this.matchPattern = matchPattern;
    }

    public boolean isDeleteEmotion() {
        return deleteEmotion;
    }

    public void setDeleteEmotion(boolean deleteEmotion) {
        this.deleteEmotion = deleteEmotion;
    }

    public String getPatternString() {
        return patternString;
    }

    public void setPatternString(String patternString) {
        this.patternString = patternString;
    }

    public String getResName() {
        return resName;
    }

    public void setResName(String resName) {
        this.resName = resName;
    }

    public int getResID() {
        return resID;
    }

    public void setResID(int resID) {
        this.resID = resID;
    }


}
