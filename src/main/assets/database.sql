-- Schema and seed rows of the bundled database.db (rebuilt from this file with python3 sqlite3).
-- Tables that MyTool.alertDB creates at start-up (PublicVolunteer, PelraraMsg, PelraraMsgHistory,
-- Topic, GroupInfo, GroupMember, IMPacket) are not here.
PRAGMA page_size = 1024;
CREATE TABLE SessionData (Key TEXT PRIMARY KEY, Value TEXT);
CREATE TABLE SysConfig (Key TEXT PRIMARY KEY, Value TEXT);
CREATE TABLE ToDicCity (CityCode TEXT, CityName TEXT, AeraGrade INTEGER, IsSupportPI INTEGER, IsHotCity INTEGER);
CREATE TABLE PublicUser (USERID INTEGER, USERNAME TEXT, GENDER TEXT, PWD TEXT, CELLPHONE TEXT, LASTLOGINTIME TEXT, CLIENTVER TEXT,
 MARK INTEGER DEFAULT 0, GRADE INTEGER DEFAULT 0, IMEI TEXT, HEADIMG TEXT, CREATETIME TEXT, REMARK TEXT);
CREATE TABLE PublicPOIs (POIID TEXT, POIName TEXT, POIType INTEGER, POITypeName TEXT, Latitude REAL, Longitude REAL, Address TEXT,
 SimpleDesp TEXT, DetailDesp TEXT, BelongTo TEXT, PhoneNum TEXT, MediaPath TEXT, CreateTime TEXT, LastUpdateTime TEXT, StarLevelID INTEGER);
CREATE TABLE toPublicNews (newsid INTEGER PRIMARY KEY, title TEXT, content TEXT, createtime TEXT, picpath TEXT,
 goodCount INTEGER DEFAULT 0, readCount INTEGER DEFAULT 0, setTop INTEGER DEFAULT 0);
CREATE TABLE toPublicReport (ReportID INTEGER PRIMARY KEY, UniqueID TEXT, TypeID INTEGER, Content TEXT, PersonName TEXT, CellPhone TEXT,
 Address TEXT, Latitude REAL, Longitude REAL, StateID INTEGER, ReportTime TEXT, Stage INTEGER);
CREATE TABLE toPublicReportMedia (MediaID INTEGER PRIMARY KEY, ReportID INTEGER, MediaName TEXT, MediaTime TEXT, Type INTEGER,
 Stage INTEGER, File TEXT, HttpPath TEXT, TotalParts INTEGER DEFAULT 1, UploadedParts INTEGER DEFAULT 0);
CREATE TABLE InfoPerson (UnitID INTEGER, PersonName TEXT, PersonTel TEXT, PersonWeiXin TEXT, PersonWeiXinCode TEXT, PersonWeiBo TEXT,
 PersonWeiBoCode TEXT, PersonWeiBoSina TEXT, PersonWeiBoSinaCode TEXT, PersonWeiBoTencent TEXT, PersonWeiBoTencentCode TEXT,
 PersonWeiBoSohu TEXT, PersonWeiBoSohuCode TEXT, Mark INTEGER DEFAULT 0, Ranking INTEGER DEFAULT 0, CurMark INTEGER DEFAULT 0,
 ExcMark INTEGER DEFAULT 0);
CREATE TABLE MyMessages (messageid INTEGER PRIMARY KEY, messagetype INTEGER, title TEXT, content TEXT, createtime TEXT, readflag INTEGER DEFAULT 0, cellphone TEXT, deleteflag INTEGER DEFAULT 0);
CREATE TABLE Versions (VerID INTEGER, Version TEXT, ItemName TEXT, InstallPath TEXT, FileType TEXT, Remark TEXT, UpdateTime TEXT);
CREATE TABLE NetFlow (NetDay TEXT, Method TEXT, NetFlowCount INTEGER DEFAULT 0, NetCount INTEGER DEFAULT 0, CreateTime TEXT);
CREATE TABLE MonitorStatInfo (id INTEGER, humanID TEXT, humanName TEXT, createTime TEXT, activeTime TEXT, activePeriod TEXT,
 reportNum TEXT, complainNum TEXT, consultNum TEXT, radarNum TEXT, sortNum TEXT, myCaseNum TEXT, myselfNum TEXT, scannerNum TEXT,
 codeNum TEXT, configNum TEXT, shareNum TEXT, extend TEXT, reportCase TEXT, transitCase TEXT, checkCase TEXT, pluginClick TEXT);
CREATE TABLE offlineReq (reqKey TEXT, reqRes TEXT);
CREATE TABLE EventType (ID INTEGER, Name TEXT, UniqueCode TEXT);
CREATE TABLE MainType (ID INTEGER, Name TEXT, EventTypeID INTEGER, UniqueCode TEXT);
CREATE TABLE SubType (ID INTEGER, Name TEXT, EventTypeID INTEGER, MainTypeID INTEGER, UniqueCode TEXT);
CREATE TABLE ChildType (ID INTEGER, Name TEXT, SubTypeID INTEGER);
CREATE TABLE MarkItem (ID INTEGER, Name TEXT, ChildTypeID INTEGER);
CREATE TABLE DescriptionType (ID INTEGER, Name TEXT, EventTypeID INTEGER, MainTypeID INTEGER, SubTypeID INTEGER);
CREATE TABLE PhyLayer (UniqueCode TEXT, ServiceLayerID TEXT);
CREATE TABLE District (ID INTEGER, Name TEXT);
CREATE TABLE Street (ID INTEGER, Name TEXT, DistrictID INTEGER);
CREATE TABLE Community (ID INTEGER, Name TEXT, DistrictID INTEGER, StreetID INTEGER);
CREATE TABLE LawDicType (LawTypeID INTEGER PRIMARY KEY, LawTypeCode TEXT, LawTypeName TEXT, SeniorID INTEGER, LawLevelID INTEGER);
CREATE TABLE LawDicItem (LawItemID INTEGER PRIMARY KEY, LawTypeID INTEGER, ArticleCode TEXT, ArticleContent TEXT, ClauseCode TEXT,
 ClauseContent TEXT, ItemCode TEXT, ItemContent TEXT);

INSERT INTO ToDicCity VALUES ('2933', '晋江市', 3, 1, 1), ('3505', '泉州市', 2, 1, 0);
INSERT INTO PublicPOIs (POIID, POIName, POIType, POITypeName, Latitude, Longitude, Address, PhoneNum, CreateTime) VALUES
 ('1', '城市管理局', 1, '机构', 24810000, 118570000, '青阳街道', '12319', '2016-01-01 08:00:00'),
 ('2', '路灯不亮', 2, '案件', 24812000, 118572000, '青阳街道', '', '2016-01-02 09:00:00');
INSERT INTO EventType VALUES (1, '事件', '1'), (2, '部件', '2');
INSERT INTO MainType VALUES (101, '市容环境', 1, '101'), (102, '街面秩序', 1, '102'), (201, '公用设施', 2, '201');
INSERT INTO SubType VALUES (10101, '暴露垃圾', 1, 101, '10101'), (10102, '道路不洁', 1, 101, '10102'),
 (10201, '占道经营', 1, 102, '10201'), (10202, '乱张贴', 1, 102, '10202'), (20101, '路灯', 2, 201, '20101');
INSERT INTO District VALUES (1, '晋江市');
INSERT INTO Street VALUES (1, '青阳街道', 1), (2, '梅岭街道', 1), (3, '西园街道', 1);
INSERT INTO Community VALUES (1, '青阳社区', 1, 1), (2, '梅岭社区', 1, 2), (3, '西园社区', 1, 3);
INSERT INTO LawDicType VALUES (1, '10', '法律法规', 0, 1), (2, '1010', '城市管理', 1, 2), (3, '101010', '市容环境卫生', 2, 3),
 (4, '10101010', '市容环境卫生管理办法', 3, 4), (5, '101011', '街面秩序', 2, 3), (6, '10101110', '户外广告设置管理办法', 5, 4);
INSERT INTO LawDicItem VALUES
 (1, 4, '001', '为保持城市整洁，制定本办法。', '1', '', '1', ''),
 (2, 4, '002', '单位和个人应当维护市容环境卫生。', '1', '不得随意倾倒垃圾。', '1', ''),
 (3, 4, '002', '', '2', '不得在公共场所乱涂写、乱张贴。', '1', ''),
 (4, 6, '001', '设置户外广告应当经过审批。', '1', '', '1', '');
