-- Public surveys: questions (type 0/1 single choice, 2 multiple choice, 3 fill-in), their options, and the answers
-- (result 1 for a chosen option, the text for a fill-in).
CREATE TABLE survey(id INT PRIMARY KEY, city_code VARCHAR(20), title VARCHAR(200), name VARCHAR(200), description VARCHAR(2000),
  create_human VARCHAR(100), create_time TIMESTAMP, start_time TIMESTAMP, end_time TIMESTAMP);
CREATE TABLE survey_question(id INT PRIMARY KEY, survey_id INT, name VARCHAR(500), type INT, ord INT);
CREATE TABLE survey_item(id INT PRIMARY KEY, question_id INT, name VARCHAR(200), ord INT);
CREATE TABLE survey_answer(id INT AUTO_INCREMENT PRIMARY KEY, survey_id INT, item_id INT, human VARCHAR(30), result VARCHAR(2000),
  unique_id VARCHAR(100), create_time TIMESTAMP DEFAULT CURRENT_TIMESTAMP);
INSERT INTO survey VALUES
 (1, '2933', '市容满意度', '市容环境满意度调查', '请对本市市容环境作出评价。', '晋江市城管局', DATEADD('DAY', -3, CURRENT_TIMESTAMP),
  DATEADD('DAY', -3, CURRENT_TIMESTAMP), DATEADD('DAY', 30, CURRENT_TIMESTAMP)),
 (2, '2933', '夜市管理', '夜市摊点管理意见征集', '夜市摊点应如何管理？', '晋江市城管局', DATEADD('DAY', -10, CURRENT_TIMESTAMP),
  DATEADD('DAY', -10, CURRENT_TIMESTAMP), DATEADD('DAY', 20, CURRENT_TIMESTAMP));
INSERT INTO survey_question VALUES (1, 1, '您对街道整洁程度满意吗？', 1, 1), (2, 1, '您最关注哪些问题？', 2, 2), (3, 1, '您的建议', 3, 3),
 (4, 2, '是否赞成划定夜市经营区域？', 1, 1);
INSERT INTO survey_item VALUES (1, 1, '满意', 1), (2, 1, '一般', 2), (3, 1, '不满意', 3), (4, 2, '占道经营', 1), (5, 2, '乱张贴', 2),
 (6, 2, '噪音', 3), (7, 3, '建议内容', 1), (8, 4, '赞成', 1), (9, 4, '反对', 2);
INSERT INTO survey_answer(survey_id, item_id, human, result, unique_id) VALUES (1, 1, '13900000002', '1', 's1'),
 (1, 5, '13900000002', '1', 's1'), (1, 7, '13900000002', '多设垃圾桶', 's1'), (2, 8, '13900000001', '1', 's2');
