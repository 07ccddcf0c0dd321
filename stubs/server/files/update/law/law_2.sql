INSERT OR REPLACE INTO LawDicType VALUES (7, '101012', '园林绿化', 2, 3);
INSERT OR REPLACE INTO LawDicType VALUES (8, '10101210', '城市绿化条例', 7, 4);
INSERT OR REPLACE INTO LawDicItem VALUES (5, 8, '001', '任何单位和个人不得损坏城市树木花草。', '1', '', '1', '');
