-- The tools' table: users' feedback.
CREATE TABLE IF NOT EXISTS feedback(id INT AUTO_INCREMENT PRIMARY KEY, content VARCHAR(4000), contact VARCHAR(30), version VARCHAR(50),
  create_time TIMESTAMP DEFAULT CURRENT_TIMESTAMP);
