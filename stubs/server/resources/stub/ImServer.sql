-- The IM stand-in (ImServer): packets kept until their receiver confirms them, groups (their ids drawn with
-- the users', so never a user's id) and their members.
CREATE TABLE IF NOT EXISTS im_packet(seq INT AUTO_INCREMENT, user_id VARCHAR(50), id VARCHAR(100), json VARCHAR(1048576),
  PRIMARY KEY(user_id, id));
CREATE TABLE IF NOT EXISTS im_group(id INT DEFAULT NEXT VALUE FOR peer_id PRIMARY KEY, name VARCHAR(200), info VARCHAR(2000), tp INT DEFAULT 0,
  creator VARCHAR(50), ut BIGINT, df INT DEFAULT 0);
CREATE TABLE IF NOT EXISTS im_group_member(seq INT AUTO_INCREMENT, group_id VARCHAR(50), user_id VARCHAR(50), user_name VARCHAR(100),
  tp INT DEFAULT 0, PRIMARY KEY(group_id, user_id));
