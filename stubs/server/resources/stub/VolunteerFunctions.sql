-- Volunteers (VolunteerFunctions): activities of each volunteer type, who joined and liked them, their comments;
-- verification tasks of volunteers (by certificate number, which the app takes from the ID card) on reports, and the check results.
CREATE TABLE vol_activity(id INT AUTO_INCREMENT PRIMARY KEY, vol_type INT, name VARCHAR(200), address VARCHAR(500),
  signup_end VARCHAR(20), start_time VARCHAR(20), end_time VARCHAR(20), people_num INT DEFAULT 0, description VARCHAR(4000),
  org_tel VARCHAR(30), org_name VARCHAR(200), lat DOUBLE DEFAULT 0, lon DOUBLE DEFAULT 0);
CREATE TABLE vol_join(activity_id INT, human_id INT, PRIMARY KEY(activity_id, human_id));
CREATE TABLE vol_like(activity_id INT, human_id INT, PRIMARY KEY(activity_id, human_id));
CREATE TABLE vol_comment(id INT AUTO_INCREMENT PRIMARY KEY, activity_id INT, human_id INT, content VARCHAR(2000),
  create_time TIMESTAMP DEFAULT CURRENT_TIMESTAMP);
CREATE TABLE check_task(id INT AUTO_INCREMENT PRIMARY KEY, task_num VARCHAR(50) UNIQUE, report_id INT, certificate_no VARCHAR(50),
  state INT DEFAULT 0);
CREATE TABLE check_result(id INT AUTO_INCREMENT PRIMARY KEY, task_id INT, is_ok INT, description VARCHAR(4000), lat DOUBLE, lon DOUBLE,
  pic_num INT, wav_num INT, video_num INT, unique_id VARCHAR(100) UNIQUE, create_time TIMESTAMP DEFAULT CURRENT_TIMESTAMP);

-- 王五 a passed city volunteer (type 1), 赵六 under review there and a passed women volunteer (type 2)
INSERT INTO public_user(cell_phone, user_name, password, vol_types, vol_info, certificate_no, identify_id, gender) VALUES
 ('13900000003', '王五', '123456', '1', '1_1', '350582198805120031', '350582198805120031', '男'),
 ('13900000004', '赵六', '123456', '1,2', '1_0;2_1', '350582199003150042', '350582199003150042', '女');
INSERT INTO vol_activity(vol_type, name, address, signup_end, start_time, end_time, people_num, description, org_tel, org_name) VALUES
 (1, '街道清洁日', '青阳街道', '2026-12-30', '2027-01-02 08:00', '2027-01-02 11:00', 20, '清理街面垃圾和小广告。', '12319', '城市管理局'),
 (1, '文明劝导', '梅岭街道', '2026-12-28', '2027-01-05 09:00', '2027-01-05 12:00', 1, '劝导占道经营。', '12319', '城市管理局'),
 (2, '关爱老人', '西园社区', '2026-12-29', '2027-01-03 14:00', '2027-01-03 17:00', 0, '陪伴社区老人。', '12338', '妇联'),
 (2, '敬老院义诊', '青阳敬老院', '2026-12-27', '2027-01-04 09:00', '2027-01-04 11:00', 1, '为老人测量血压。', '12338', '妇联');
INSERT INTO vol_join(activity_id, human_id) SELECT (SELECT max(id) FROM vol_activity), id FROM public_user WHERE cell_phone = '13900000002';
INSERT INTO vol_comment(activity_id, human_id, content) VALUES (1, 4, '一起来参加吧');
INSERT INTO report(city_code, type_id, content, person_name, cell_phone, address, lat, lon, state_id) VALUES
 ('2933', 4, '路灯不亮，请核查', '张三', '13900000001', '青阳街道世纪大道', 24.81, 118.57, 2);
INSERT INTO check_task(task_num, report_id, certificate_no) SELECT 'T2026001', max(id), '350582198805120031' FROM report;
