-- Cases: public task numbers, process records of a report, check media (kept in media_file under task_msg_media keys)
ALTER TABLE report ADD COLUMN IF NOT EXISTS task_num VARCHAR(50);
UPDATE report SET task_num = 'JJ' || LPAD(id, 4, '0');
CREATE TABLE case_process(id INT AUTO_INCREMENT PRIMARY KEY, report_id INT, action_time TIMESTAMP DEFAULT CURRENT_TIMESTAMP,
  human_name VARCHAR(100), human_unit VARCHAR(100), action_name VARCHAR(100), act_def_name VARCHAR(100),
  next_act_def_name VARCHAR(100), detail VARCHAR(2000));
CREATE TABLE case_check_media(report_id INT, task_num VARCHAR(50), msg_id INT, media_id INT, media_type VARCHAR(10),
  PRIMARY KEY(report_id, msg_id, media_id));
INSERT INTO case_process(report_id, action_time, human_name, human_unit, action_name, act_def_name, next_act_def_name, detail) VALUES
 (3, DATEADD('HOUR', -3, CURRENT_TIMESTAMP), '王受理', '指挥中心', '受理', '案件受理', '派遣', '已立案'),
 (3, DATEADD('HOUR', -2, CURRENT_TIMESTAMP), '陈派遣', '指挥中心', '派遣', '案件派遣', '处理', '派往市政科'),
 (3, DATEADD('HOUR', -1, CURRENT_TIMESTAMP), '林处理', '市政科', '处理', '案件处理', '核查', '已安排清运'),
 (4, DATEADD('DAY', -3, CURRENT_TIMESTAMP), '王受理', '指挥中心', '结案', '案件结案', '', '已修复');
INSERT INTO case_check_media VALUES (3, 'JJ0003', 3, 1, 'IMAGE');
INSERT INTO media_file(media_key, report_id, media_type, path) VALUES ('JJ0003_3_1', NULL, 0, 'Public/Media/News/banner1.png');
