-- Maps (issue 14): public POIs (points in E6 degrees; types 1 and 2 cases, 3 city management offices, 4 toilets, 5 parks and sights, 6 public bikes, 7 fruit outlets)
-- around the stand-in location fix (stubs/data/baidu_location.properties), and the comments on them.
CREATE TABLE public_poi(id INT AUTO_INCREMENT PRIMARY KEY, name VARCHAR(100), type INT, type_name VARCHAR(50), lat INT, lon INT,
  address VARCHAR(500), simple_desp VARCHAR(500), detail_desp VARCHAR(4000), belong_to VARCHAR(100), phone VARCHAR(50),
  media_path VARCHAR(1000), create_time TIMESTAMP DEFAULT CURRENT_TIMESTAMP, update_time TIMESTAMP DEFAULT CURRENT_TIMESTAMP,
  star_level INT DEFAULT 0);
CREATE TABLE poi_comment(id INT AUTO_INCREMENT PRIMARY KEY, poi_id INT, level INT, content VARCHAR(2000),
  create_time TIMESTAMP DEFAULT CURRENT_TIMESTAMP);
INSERT INTO public_poi(name, type, type_name, lat, lon, address, simple_desp, detail_desp, belong_to, phone, star_level) VALUES
 ('鲁磨路公厕', 4, '公共厕所', 30455000, 114421000, '洪山区鲁磨路18号旁', '免费开放', '', '洪山区城管局', '027-87000001', 2),
 ('光谷广场公厕', 4, '公共厕所', 30458100, 114425000, '洪山区珞喻路光谷广场东侧', '24小时开放', '设无障碍厕位和母婴室', '洪山区城管局', '027-87000002', 3),
 ('喻家湖公园', 5, '公园景点', 30470000, 114430000, '洪山区喻家湖路', '城市湖泊公园', '', '洪山区园林局', '', 4),
 ('东湖风景区', 5, '公园景点', 30550000, 114380000, '武昌区沿湖大道16号', '国家5A级景区', '', '东湖风景区管委会', '', 5),
 ('光谷广场自行车点', 6, '公共自行车', 30457600, 114424200, '洪山区珞喻路光谷广场站', '30个车位', '', '武汉公共自行车', '', 3),
 ('珞喻路瓜果直销点', 7, '瓜果直销点', 30460000, 114427000, '洪山区珞喻路889号', '本地应季瓜果', '', '洪山区农业局', '', 3),
 ('晋江公园', 5, '公园景点', 24781000, 118552000, '晋江市青阳街道', '', '', '晋江市园林局', '', 4),
 ('洪山区城管执法局', 3, '机构', 30452800, 114420600, '湖北省武汉市洪山区民族大道2号', '城市管理执法', '', '洪山区', '027-87000010', 0),
 ('珞喻路占道经营', 1, '案件', 30458000, 114426000, '洪山区珞喻路光谷广场东', '占道经营已处理', '', '洪山区', '', 0);
