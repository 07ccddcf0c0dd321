<html><head><meta charset="utf-8"><title>水费缴纳</title></head><body>
<table id="topTable"><tr><td>缴费网</td></tr></table>
<form action="newmenu.jsp"><p>用户编号：<input name="userNo"/></p><p>本期应缴水费：36.50元</p></form>
</body></html>
