-- Stand-in server database (H2). Each area of functions adds its tables and data in stub/<FunctionsClass>.sql.
CREATE TABLE update_item(id INT PRIMARY KEY, name VARCHAR(50) NOT NULL UNIQUE, type VARCHAR(20), ver VARCHAR(50),
  url VARCHAR(500), remark VARCHAR(1000), size INT DEFAULT 0, install_path VARCHAR(500) DEFAULT '', is_force INT DEFAULT 0);
CREATE TABLE sys_config(k VARCHAR(50) PRIMARY KEY, v VARCHAR(500));
CREATE TABLE city(code VARCHAR(20) PRIMARY KEY, name VARCHAR(50), hot VARCHAR(5) DEFAULT 'false', senior VARCHAR(20),
  grade VARCHAR(10), lname VARCHAR(50), server VARCHAR(500) DEFAULT '${self}', func_ver VARCHAR(20), str_ver VARCHAR(20),
  odata_ver VARCHAR(20));
CREATE TABLE city_nav(city_code VARCHAR(20), nav_id INT, name VARCHAR(50), class_name VARCHAR(200), drawable_name VARCHAR(100),
  nav_type VARCHAR(20), PRIMARY KEY(city_code, nav_id));
CREATE TABLE city_func(city_code VARCHAR(20), func_id INT, nav_id INT, name VARCHAR(50), position INT, layout_name VARCHAR(100),
  PRIMARY KEY(city_code, func_id));
CREATE TABLE content_nav(city_code VARCHAR(20), nav_id VARCHAR(10), ver VARCHAR(20), PRIMARY KEY(city_code, nav_id));
CREATE TABLE content_config(city_code VARCHAR(20), id INT, nav_id VARCHAR(10), name VARCHAR(50), type VARCHAR(20), val VARCHAR(200),
  dname VARCHAR(50), fid VARCHAR(10), lname VARCHAR(100), PRIMARY KEY(city_code, id));
CREATE TABLE string_config(city_code VARCHAR(20), k VARCHAR(100), v VARCHAR(1000), PRIMARY KEY(city_code, k));
CREATE TABLE official_contact(id INT AUTO_INCREMENT PRIMARY KEY, city_code VARCHAR(20), t INT, n VARCHAR(100), v VARCHAR(500));
CREATE TABLE client_login(id INT AUTO_INCREMENT PRIMARY KEY, func_name VARCHAR(50), person_name VARCHAR(100), cell_phone VARCHAR(30),
  imei VARCHAR(100), client_ver VARCHAR(50), remark VARCHAR(500), login_time TIMESTAMP DEFAULT CURRENT_TIMESTAMP);
-- users and IM groups (ImServer.sql) are numbered from one sequence: the IM client keys a conversation by its peer's id
CREATE SEQUENCE peer_id;
CREATE TABLE public_user(id INT DEFAULT NEXT VALUE FOR peer_id PRIMARY KEY, cell_phone VARCHAR(30) UNIQUE, user_name VARCHAR(100),
  password VARCHAR(100), head_img VARCHAR(500));
CREATE TABLE report(id INT AUTO_INCREMENT PRIMARY KEY, city_code VARCHAR(20), type_id INT, content VARCHAR(4000),
  person_name VARCHAR(100), cell_phone VARCHAR(30), address VARCHAR(500), lat DOUBLE, lon DOUBLE, feedback_content VARCHAR(4000) DEFAULT '',
  state_id INT DEFAULT 0, report_time TIMESTAMP DEFAULT CURRENT_TIMESTAMP, unique_id VARCHAR(100));
CREATE TABLE media_file(media_key VARCHAR(200) PRIMARY KEY, report_id INT, media_type INT, path VARCHAR(500));

-- dictionaries the app reads with execSQL, readable (only) by user READER
CREATE SCHEMA dlsys;
CREATE TABLE dlsys.tcDicPublicservieintent(intentid INT PRIMARY KEY, intentname VARCHAR(100));
CREATE TABLE dlsys.tcDicPublicservieitem(itemid INT PRIMARY KEY, itemname VARCHAR(100), groupID INT);
CREATE TABLE dlsys.tcdicpublicnation(nationid INT PRIMARY KEY, nationname VARCHAR(50));
CREATE TABLE dlsys.tcdicpublicpolitical(politicalid INT PRIMARY KEY, politicalname VARCHAR(50));
CREATE TABLE dlsys.tcDicPublicJobType(typeID INT PRIMARY KEY, typeName VARCHAR(100));
CREATE TABLE dlsys.tcDicPublicUserMarkSource(sourceid INT PRIMARY KEY, sourcename VARCHAR(100), mark INT, remark VARCHAR(500));
CREATE USER READER PASSWORD 'reader';
GRANT SELECT ON SCHEMA dlsys TO READER;

-- Home, news and SSO: the profile fields publicNewUser stores, news with their views/likes/comments
-- (news_action also holds those on reports, main_type 1), and the personal messages (null phone: for everyone)
ALTER TABLE public_user ADD COLUMN (age VARCHAR(10), gender VARCHAR(10), vol_types VARCHAR(200), certificate_no VARCHAR(50),
  recommend_tel VARCHAR(30), native_id VARCHAR(20), birthday VARCHAR(20), politycal_id VARCHAR(20), post_addr VARCHAR(500),
  post_code VARCHAR(20), unit_name VARCHAR(200), position VARCHAR(50), identify_id VARCHAR(50), email VARCHAR(100),
  service_items VARCHAR(200), service_intents VARCHAR(200), district_id INT, street_id INT, community_id INT,
  human_name VARCHAR(100), create_time TIMESTAMP DEFAULT CURRENT_TIMESTAMP);
CREATE TABLE news(id INT AUTO_INCREMENT PRIMARY KEY, city_code VARCHAR(20), type_id INT, title VARCHAR(200), content VARCHAR(8000),
  image_path VARCHAR(500), advise INT DEFAULT 0, ding INT DEFAULT 0, create_time TIMESTAMP DEFAULT CURRENT_TIMESTAMP);
CREATE TABLE news_action(id INT AUTO_INCREMENT PRIMARY KEY, main_type INT, obj_id INT, action_type INT, human VARCHAR(30),
  content VARCHAR(2000), create_time TIMESTAMP DEFAULT CURRENT_TIMESTAMP);
CREATE TABLE message(id INT AUTO_INCREMENT PRIMARY KEY, cell_phone VARCHAR(30), message_type INT, title VARCHAR(200),
  content VARCHAR(4000), create_time TIMESTAMP DEFAULT CURRENT_TIMESTAMP);
