-- Directories: work-guide and service-provider types (sub_id 0: a main type), their items
-- (work processes and service providers share one id space, as getWorkProcessDetail serves both),
-- conduct processes, unit telephones and the official websites (group 3, 5).
CREATE TABLE dir_type(area VARCHAR(10), main_id INT, sub_id INT, main_name VARCHAR(100), sub_name VARCHAR(100),
  PRIMARY KEY(area, main_id, sub_id));
CREATE TABLE dir_item(id INT PRIMARY KEY, area VARCHAR(10), main_id INT, sub_id INT, name VARCHAR(200), content VARCHAR(4000),
  tel VARCHAR(50), contact_id INT DEFAULT 0, contact_name VARCHAR(50), contact_tel VARCHAR(50), address VARCHAR(200),
  lat DOUBLE, lon DOUBLE);
CREATE TABLE conduct_process(id INT PRIMARY KEY, name VARCHAR(200), cond VARCHAR(2000), evidence VARCHAR(2000),
  material VARCHAR(2000), obj VARCHAR(500), win VARCHAR(500), fee VARCHAR(500), tel VARCHAR(50), legal_time VARCHAR(100),
  net_process VARCHAR(2000), promise_time VARCHAR(100), win_process VARCHAR(2000));
CREATE TABLE unit_tel(id INT PRIMARY KEY, name VARCHAR(200), tel VARCHAR(50), address VARCHAR(200));
CREATE TABLE official_data(id INT PRIMARY KEY, group_id INT, name VARCHAR(200), val VARCHAR(500));

INSERT INTO dir_type VALUES ('guide', 1, 0, '户籍办理', ''), ('guide', 1, 1, '户籍办理', '户口迁移'),
 ('guide', 1, 2, '户籍办理', '身份证'), ('guide', 2, 0, '城市管理', ''), ('guide', 2, 3, '城市管理', '占道审批'),
 ('server', 1, 0, '家政服务', ''), ('server', 1, 1, '家政服务', '保洁'), ('server', 1, 2, '家政服务', '搬家'),
 ('server', 2, 0, '维修服务', ''), ('server', 2, 3, '维修服务', '家电维修');
INSERT INTO dir_item VALUES (1, 'guide', 1, 1, '户口迁入', '持迁移证到派出所办理', '', 0, '', '', '', 0, 0),
 (2, 'guide', 1, 1, '户口迁出', '本人持户口簿办理', '', 0, '', '', '', 0, 0),
 (3, 'guide', 1, 2, '身份证补领', '到户籍窗口拍照补领', '', 0, '', '', '', 0, 0),
 (4, 'guide', 2, 3, '临时占道', '向城管局提出书面申请', '', 0, '', '', '', 0, 0),
 (11, 'server', 1, 1, '洁家保洁', '日常保洁、开荒保洁', '0595-85600001', 1, '王师傅', '13900000011', '青阳街道1号', 24.81, 118.57),
 (12, 'server', 1, 1, '好帮手家政', '钟点工', '0595-85600002', 2, '陈阿姨', '13900000012', '梅岭街道2号', 24.80, 118.56),
 (13, 'server', 1, 2, '快捷搬家', '居民搬家', '0595-85600003', 3, '林师傅', '13900000013', '西园街道3号', 24.79, 118.58),
 (14, 'server', 2, 3, '家电维修部', '冰箱空调维修', '0595-85600004', 4, '黄师傅', '13900000014', '罗山街道4号', 24.78, 118.55);
INSERT INTO conduct_process VALUES (1, '违章建筑处理', '发现违章建筑', '城乡规划法', '现场照片', '违建当事人', '城管局一楼', '免费',
  '12319', '60日', '网上受理后转办', '30日', '窗口受理、调查、处理'),
 (2, '占道经营处理', '占道经营', '市容条例', '无', '经营者', '城管局一楼', '免费', '12319', '15日', '网上受理', '7日', '现场劝导');
INSERT INTO unit_tel VALUES (1, '晋江市城市管理局', '0595-85600100', '世纪大道1号'), (2, '晋江市市场监督管理局', '0595-85600200', '青阳街道8号'),
 (3, '晋江市公安局', '0595-85600300', '泉安路3号'), (4, '晋江市环保局', '0595-85600400', '世纪大道5号');
INSERT INTO official_data VALUES (1, 3, '晋江市人民政府', 'http://www.jinjiang.gov.cn'), (2, 3, '城管服务热线', 'tel:12319'),
 (3, 5, '网上办事大厅', 'http://zwfw.jinjiang.gov.cn'), (4, 5, '公积金查询', 'http://gjj.jinjiang.gov.cn');
-- the directories in the general search hub (nav 1)
INSERT INTO city_func VALUES ('2933', 30, 1, '办事指南', 4, 'show_workguide_list'), ('2933', 31, 1, '处理流程', 5, 'show_conductprocess_list'),
 ('2933', 32, 1, '便民服务', 6, 'show_server_list'), ('2933', 33, 1, '单位电话', 7, 'show_tel_list'), ('2933', 34, 1, '服务网站', 8, 'show_list');
