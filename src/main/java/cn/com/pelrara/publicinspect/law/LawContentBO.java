/*
 * Holds one read-only row of law content: its own id, the id of its law type, a code and text at
 * each of the article, clause and item levels, and a level id. Everything is set once in the
 * constructor and only read through getters, so changing a row means building a new object.
 */
package cn.com.pelrara.publicinspect.law;

/**
 * 法规内容的一行（LawDicItem表）：条、款、项的编码与内容
 */
public class LawContentBO {
	private final int lawItemID;
	private final int lawTypeID;
	private final String articleCode;
	private final String articleContent;
	private final String clauseCode;
	private final String clauseContent;
	private final String itemCode;
	private final String itemContent;
	private final int lawLevelID;

	/**
	 * Arguments follow the field order. The three code/content pairs all have the same types, so a
	 * swapped pair would still compile.
	 */
	public LawContentBO(int lawItemID, int lawTypeID, String articleCode, String articleContent,
			String clauseCode, String clauseContent, String itemCode, String itemContent, int lawLevelID) {
		this.lawItemID = lawItemID;
		this.lawTypeID = lawTypeID;
		this.articleCode = articleCode;
		this.articleContent = articleContent;
		this.clauseCode = clauseCode;
		this.clauseContent = clauseContent;
		this.itemCode = itemCode;
		this.itemContent = itemContent;
		this.lawLevelID = lawLevelID;
	}

	public int getLawItemID() {
		return lawItemID;
	}

	public int getLawTypeID() {
		return lawTypeID;
	}

	public String getArticleCode() {
		return articleCode;
	}

	public String getArticleContent() {
		return articleContent;
	}

	public String getClauseCode() {
		return clauseCode;
	}

	public String getClauseContent() {
		return clauseContent;
	}

	public String getItemCode() {
		return itemCode;
	}

	public String getItemContent() {
		return itemContent;
	}

	public int getLawLevelID() {
		return lawLevelID;
	}
}
