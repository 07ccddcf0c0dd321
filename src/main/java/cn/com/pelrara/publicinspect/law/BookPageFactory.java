/*
 * Breaks a UTF-8 text file into pages that fit a fixed pixel size and draws one page at a time
 * onto a canvas. openbook loads the whole file and resets to the first page. onDraw lays out the
 * page starting at begin, and that layout also sets end to where the next page starts. nextPage
 * moves begin to end and remembers the old start on a stack; prePage pops it. Because of this,
 * onDraw must run for the current page before nextPage, or end is stale.
 */
package cn.com.pelrara.publicinspect.law;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * 文本分页：按页面大小把文本排成若干行，绘制当前页，前后翻页
 */
public class BookPageFactory {
	private static final int MARGIN = 15;
	private final int width;
	private final int height;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final int lineHeight;
	/**
	 * Start offsets of earlier pages, pushed by nextPage and popped by prePage, so going back
	 * restores exactly the same line breaks.
	 */
	private final Stack<Integer> pageStarts = new Stack<Integer>();
	private Bitmap bgBitmap;
	private String text = "";
	private int begin;
	private int end;
	private boolean firstPage;
	private boolean lastPage;

	public BookPageFactory(int width, int height) {
		this.width = width;
		this.height = height;
		paint.setTextSize(24);
		paint.setColor(Color.BLACK);
		lineHeight = 32;
	}

	public void openbook(String path) throws IOException {
		InputStream in = new FileInputStream(path);
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0;)
				out.write(buf, 0, n);
			text = out.toString("UTF-8");
		} finally {
			in.close();
		}
		begin = end = 0;
		pageStarts.clear();
	}

	public void setBgBitmap(Bitmap bgBitmap) {
		this.bgBitmap = bgBitmap;
	}

	/** 从begin起排满一页，end为下一页的起点 */
	private List<String> pageLines() {
		List<String> lines = new ArrayList<String>();
		// Lines per page, never below one. For example, a height of 800 gives (800 - 30) / 32 = 24
		// lines.
		int maxLines = Math.max(1, (height - 2 * MARGIN) / lineHeight);
		int pos = begin;
		while (pos < text.length() && lines.size() < maxLines) {
			int nl = text.indexOf('\n', pos);
			int paraEnd = nl < 0 ? text.length() : nl;
			// Counts the characters that fit on one line, cut at the paragraph end. At least one
			// is taken, so an over-wide glyph cannot stall the loop; an empty paragraph yields an
			// empty line.
			int n = paraEnd == pos ? 0 : Math.min(paraEnd - pos, Math.max(1, paint.breakText(text, pos, paraEnd, true, width - 2 * MARGIN, null)));
			lines.add(text.substring(pos, pos + n));
			pos += n;
			// The newline is skipped, never drawn, and only after the paragraph's last piece has
			// been taken.
			if (pos == paraEnd && nl >= 0)
				pos++;
		}
		end = pos;
		return lines;
	}

	public void onDraw(Canvas canvas) {
		if (bgBitmap != null)
			canvas.drawBitmap(bgBitmap, null, new android.graphics.Rect(0, 0, width, height), null);
		else
			canvas.drawColor(Color.WHITE);
		List<String> lines = pageLines();
		for (int i = 0; i < lines.size(); i++)
			canvas.drawText(lines.get(i), MARGIN, MARGIN + (i + 1) * lineHeight - 8, paint);
	}

	public void nextPage() throws IOException {
		// lastPage and firstPage are only updated by these two moves, so the is-methods report
		// what the latest move found.
		lastPage = end >= text.length();
		if (!lastPage) {
			pageStarts.push(begin);
			begin = end;
		}
	}

	public void prePage() throws IOException {
		firstPage = begin <= 0;
		if (!firstPage)
			begin = pageStarts.isEmpty() ? 0 : pageStarts.pop();
	}

	public boolean isfirstPage() {
		return firstPage;
	}

	public boolean islastPage() {
		return lastPage;
	}
}
