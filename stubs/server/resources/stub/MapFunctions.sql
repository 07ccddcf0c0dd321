-- Maps: public POIs (points in E6 degrees; types 1 and 2 cases, 3 city management offices, 4 toilets, 5 parks and sights, 6 public bikes, 7 fruit outlets)
-- around the stand-in location fix (stubs/data/baidu_location.properties), and the comments on them.
CREATE TABLE public_poi(id INT AUTO_INCREMENT PRIMARY KEY, name VARCHAR(100), type INT, type_name VARCHAR(50), lat INT, lon INT,
  address VARCHAR(500), simple_desp VARCHAR(500), detail_desp VARCHAR(4000), belong_to VARCHAR(100), phone VARCHAR(50),
  media_path VARCHAR(1000), create_time TIMESTAMP DEFAULT CURRENT_TIMESTAMP, update_time TIMESTAMP DEFAULT CURRENT_TIMESTAMP,
  star_level INT DEFAULT 0);
CREATE TABLE poi_comment(id INT AUTO_INCREMENT PRIMARY KEY, poi_id INT, level INT, content VARCHAR(2000),
  create_time TIMESTAMP DEFAULT CURRENT_TIMESTAMP);
INSERT INTO public_poi(name, type, type_name, lat, lon, address, simple_desp, detail_desp, belong_to, phone, star_level) VALUES
 ('青华路公厕', 4, '公共厕所', 24766000, 118543000, '青阳街道青华路18号旁', '免费开放', '', '晋江市城管局', '0595-85610001', 2),
 ('五店市公厕', 4, '公共厕所', 24769100, 118547000, '青阳街道世纪大道五店市东侧', '24小时开放', '设无障碍厕位和母婴室', '晋江市城管局', '0595-85610002', 3),
 ('晋江公园', 5, '公园景点', 24781000, 118552000, '青阳街道公园路', '城市湖泊公园', '', '晋江市园林局', '', 4),
 ('紫帽山风景区', 5, '公园景点', 24861000, 118502000, '紫帽镇紫帽山', '省级风景名胜区', '', '紫帽山风景区管委会', '', 5),
 ('五店市自行车点', 6, '公共自行车', 24768600, 118546200, '青阳街道世纪大道五店市站', '30个车位', '', '晋江公共自行车', '', 3),
 ('世纪大道瓜果直销点', 7, '瓜果直销点', 24771000, 118549000, '青阳街道世纪大道889号', '本地应季瓜果', '', '晋江市农业局', '', 3),
 ('青阳城管执法中队', 3, '机构', 24763800, 118542600, '福建省晋江市青阳街道泉安中路2号', '城市管理执法', '', '晋江市城管局', '0595-85610010', 0),
 ('世纪大道占道经营', 1, '案件', 24769000, 118548000, '青阳街道世纪大道五店市东', '占道经营已处理', '', '青阳街道', '', 0);
