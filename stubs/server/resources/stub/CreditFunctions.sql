-- Credit points: each user's total (mark) and balance (cur_mark), the points earned (user_mark, by source), the exchange
-- rules (mark_rule) and the exchanges (mark_convert). Source 3 is the daily sign-in. vol_info: volunteer types and their
-- states ("1_1": city-manager volunteer, passed), who may exchange points; 王五 is one.
ALTER TABLE public_user ADD COLUMN IF NOT EXISTS vol_info VARCHAR(200);
ALTER TABLE public_user ADD COLUMN IF NOT EXISTS mark INT DEFAULT 0;
ALTER TABLE public_user ADD COLUMN IF NOT EXISTS cur_mark INT DEFAULT 0;
CREATE TABLE user_mark(id INT AUTO_INCREMENT PRIMARY KEY, cell_phone VARCHAR(30), source_id INT, mark INT,
  create_time TIMESTAMP DEFAULT CURRENT_TIMESTAMP);
CREATE TABLE mark_rule(id INT PRIMARY KEY, type_name VARCHAR(100), unit_name VARCHAR(20), need_mark INT, remark VARCHAR(500));
CREATE TABLE mark_convert(id INT AUTO_INCREMENT PRIMARY KEY, cell_phone VARCHAR(30), rule_id INT, convert_num INT, mark INT,
  state VARCHAR(20), unique_id VARCHAR(100), create_time TIMESTAMP DEFAULT CURRENT_TIMESTAMP,
  change_time TIMESTAMP DEFAULT CURRENT_TIMESTAMP);
INSERT INTO dlsys.tcDicPublicUserMarkSource VALUES (3, '每日签到', 2, '每天签到一次');
INSERT INTO mark_rule VALUES (1, '10元话费', '次', 100, '充值到登录手机号'), (2, '30元话费', '次', 280, '充值到登录手机号');
INSERT INTO public_user(cell_phone, user_name, password, vol_info) VALUES ('13900000019', '王五', '123456', '1_1');
INSERT INTO user_mark(cell_phone, source_id, mark, create_time) VALUES
 ('13900000019', 1, 5, DATEADD('DAY', -5, CURRENT_TIMESTAMP)), ('13900000019', 2, 100, DATEADD('DAY', -4, CURRENT_TIMESTAMP)),
 ('13900000019', 2, 120, DATEADD('DAY', -3, CURRENT_TIMESTAMP)), ('13900000002', 1, 5, DATEADD('DAY', -2, CURRENT_TIMESTAMP)),
 ('13900000001', 1, 5, DATEADD('DAY', -1, CURRENT_TIMESTAMP)), ('13900000001', 1, 5, DATEADD('HOUR', -3, CURRENT_TIMESTAMP));
INSERT INTO mark_convert(cell_phone, rule_id, convert_num, mark, state, unique_id, create_time, change_time) VALUES
 ('13900000019', 1, 1, 100, '已充值', 'seed1', DATEADD('DAY', -2, CURRENT_TIMESTAMP), DATEADD('DAY', -1, CURRENT_TIMESTAMP));
UPDATE public_user u SET mark = (SELECT COALESCE(SUM(m.mark), 0) FROM user_mark m WHERE m.cell_phone = u.cell_phone);
UPDATE public_user u SET cur_mark = mark - (SELECT COALESCE(SUM(v.mark), 0) FROM mark_convert v WHERE v.cell_phone = u.cell_phone);
