-- Laws and regulations (LawFunctions): the type tree (levels 1-3 groups, level 4 the laws) and each law's articles.
CREATE TABLE law_type(LawTypeID INT PRIMARY KEY, LawTypeCode VARCHAR(50), LawTypeName VARCHAR(200), SeniorID INT, LawLevelID INT);
CREATE TABLE law_item(LawItemID INT PRIMARY KEY, LawTypeID INT, ArticleCode VARCHAR(20), ArticleContent VARCHAR(4000),
  ClauseCode VARCHAR(20), ClauseContent VARCHAR(4000), ItemCode VARCHAR(20), ItemContent VARCHAR(4000));
INSERT INTO law_type VALUES (1, '10', '法律法规', 0, 1), (2, '1010', '城市管理', 1, 2), (3, '101010', '市容环境卫生', 2, 3),
 (4, '10101010', '市容环境卫生管理办法', 3, 4), (5, '101011', '街面秩序', 2, 3), (6, '10101110', '户外广告设置管理办法', 5, 4),
 (7, '101012', '园林绿化', 2, 3), (8, '10101210', '城市绿化条例', 7, 4);
INSERT INTO law_item VALUES
 (1, 4, '001', '为保持城市整洁，制定本办法。', '1', '', '1', ''),
 (2, 4, '002', '单位和个人应当维护市容环境卫生。', '1', '不得随意倾倒垃圾。', '1', ''),
 (3, 4, '002', '', '2', '不得在公共场所乱涂写、乱张贴。', '1', ''),
 (4, 6, '001', '设置户外广告应当经过审批。', '1', '', '1', ''),
 (5, 8, '001', '任何单位和个人不得损坏城市树木花草。', '1', '', '1', '');
GRANT SELECT ON TABLE law_type, law_item TO READER;
