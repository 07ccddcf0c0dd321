-- Seed data of the stand-in server. ${self} stands for the base URL a request came in on.
INSERT INTO update_item(id, name, type, ver, url, remark, size, is_force) VALUES
 (1, 'apk', 'apk', 'V1.8.3', 'update/publicinspect/PublicInspect.apk', '当前版本', 0, 0),
 (2, 'CityList', 'data', '1', '', '支持城市列表', 0, 0),
 (3, 'SysCfg', 'data', '1', '', '系统参数', 0, 0),
 (4, 'Law', 'sql', '2', 'update/law/law_2.sql', '城市绿化条例', 1, 0),
 (5, 'commonsql', 'sql', '2', 'update/publicinspect/commonsql.sql', '新增罗山街道', 1, 0);
INSERT INTO sys_config VALUES ('MEDIARETRY', '3'), ('BLOCKSIZE', '100'), ('ISBLOCK', '0'), ('PICMARK', 'date'), ('SERVERBAK', ''),
 ('PICWH', '640'), ('PICLSIZE', '200'), ('ISEREC', '1'), ('ISECAM', '0'), ('ISJSON', '0');
INSERT INTO city(code, name, hot, senior, grade, lname, func_ver, str_ver, odata_ver) VALUES
 ('2933', '晋江市', 'true', '3505', '3', '晋江', '1', '1', '1'),
 ('3505', '泉州市', 'false', '35', '2', '泉州', '1', '1', '1');
INSERT INTO city_nav VALUES ('2933', 0, '首页', 'home.HomeFragment', 'topbar_homepage', 'FRAGMENT'),
 ('2933', 1, '分类', 'generalsearch.GeneralSearchFragment', 'topbar_search', 'FRAGMENT'),
 ('2933', 2, '我的案件', 'mycase.MycaseFragment', 'topbar_mycase', 'FRAGMENT'),
 ('2933', 3, '个人信息', 'infopersonal.InfoPersonalFragment', 'topbar_userinfo', 'FRAGMENT'),
 ('2933', 4, '快速拨号', 'dial.DialFragment', 'topbar_dial', 'FRAGMENT'),
 ('2933', 5, '官方微博', 'weibo.WeiboFragment', 'topbar_weibo', 'FRAGMENT'),
 ('2933', 6, '系统设置', 'util.config.ConfigFragment', 'topbar_setting', 'FRAGMENT'),
 ('2933', 8, '分享', 'share', 'topbar_share', 'FUNCTION'),
 ('2933', 9, '扫一扫', 'scanner.QRCodeScanerFragment', 'topbar_setting', 'FRAGMENT'),
 ('2933', 10, '我的任务', 'tasks.TaskListFragment', 'topbar_userinfo', 'FRAGMENT'),
 ('2933', 11, '生活服务', 'classification.ClassifyMainFragment', 'topbar_search', 'FRAGMENT'),
 ('2933', 12, '附近', 'nearby.NearByFragment', 'topbar_search', 'FRAGMENT'),
 ('2933', 13, '服务网站', 'website.WebsiteFragment', 'topbar_weibo', 'FRAGMENT'),
 ('2933', 14, '快捷首页', 'home.HomeNewFragment', 'topbar_dial', 'FRAGMENT'),
 ('2933', 15, '二维码信息', 'qrcodeinfo.QRCodeInfoFragment', 'topbar_setting', 'FRAGMENT');
INSERT INTO city_func VALUES ('2933', 0, 0, '', 0, 'home_news'), ('2933', 1, 0, '', 1, 'home_report'), ('2933', 2, 0, '', 2, 'home_nearby'),
 ('2933', 3, 0, '', 3, 'home_board'), ('2933', 4, 1, '', 0, 'show_news'), ('2933', 5, 1, '事件上报', 1, 'show_report'),
 ('2933', 6, 1, '附近搜索', 2, 'show_nearby'), ('2933', 7, 1, '法规查询', 3, 'show_law'), ('2933', 8, 2, '', 0, 'mycase'), ('2933', 9, 3, '', 0, 'markconvert');
INSERT INTO city_nav SELECT '3505', nav_id, name, class_name, drawable_name, nav_type FROM city_nav WHERE city_code = '2933';
INSERT INTO city_func SELECT '3505', func_id, nav_id, name, position, layout_name FROM city_func WHERE city_code = '2933';
INSERT INTO content_nav VALUES ('2933', '0', '1'), ('2933', '1', '1'), ('3505', '0', '1'), ('3505', '1', '1');
INSERT INTO content_config VALUES ('2933', 2, '0', '上报', 'default', '1', '', '1', 'shangbao'),
 ('2933', 3, '0', '投诉', 'default', '2', '', '1', 'tousu'), ('2933', 4, '0', '咨询', 'default', '3', '', '1', 'zixun'),
 ('2933', 5, '1', '城管机关', 'default', 'cg_jiguan', '', '6', 'cg_jiguan'),
 ('2933', 6, '1', '城管案件', 'default', 'cg_anjian', '', '6', 'cg_anjian');
INSERT INTO content_config SELECT '3505', id, nav_id, name, type, val, dname, fid, lname FROM content_config WHERE city_code = '2933';
INSERT INTO string_config VALUES ('2933', 'app_name', '市民通'),
 ('2933', 'report_home_type1', '上报'), ('2933', 'report_home_type2', '投诉'), ('2933', 'report_home_type3', '咨询'),
 ('2933', 'report_type1', '上报'), ('2933', 'report_type2', '投诉'), ('2933', 'report_type3', '咨询'),
 ('2933', 'report_home_hint1', '发现城市管理问题，随手拍照上报'), ('2933', 'report_home_hint2', '对城市管理工作的投诉'),
 ('2933', 'report_home_hint3', '向城管部门咨询'), ('2933', 'report_hint1', '请描述问题及位置'),
 ('2933', 'report_hint2', '请描述投诉内容'), ('2933', 'report_hint3', '请描述咨询内容');
INSERT INTO string_config SELECT '3505', k, v FROM string_config WHERE city_code = '2933';
INSERT INTO official_contact(city_code, t, n, v) VALUES ('2933', 1, '城管服务热线', '12319'), ('2933', 1, '市民服务中心', '0595-12345'),
 ('2933', 2, '城管官方微博', '${self}/view/weibo/index.html'), ('3505', 1, '城管服务热线', '12319');
INSERT INTO public_user(cell_phone, user_name, password) VALUES ('13900000001', '张三', '123456'), ('13900000002', '李四', '123456');
INSERT INTO report(city_code, type_id, content, person_name, cell_phone, address, lat, lon, feedback_content, state_id) VALUES
 ('2933', 1, '路灯不亮', '张三', '13900000001', '青阳街道', 24.81, 118.57, '已安排维修', 2),
 ('2933', 2, '夜间施工噪音', '张三', '13900000001', '梅岭街道', 24.80, 118.56, '', 1),
 ('2933', 3, '垃圾清运时间', '李四', '13900000002', '西园街道', 24.79, 118.58, '', 1);
INSERT INTO dlsys.tcDicPublicservieintent VALUES (1, '社区服务'), (2, '环境保护'), (3, '交通引导');
INSERT INTO dlsys.tcDicPublicservieitem VALUES (1, '清洁家园', 1), (2, '文明劝导', 1), (3, '植树护绿', 2);
INSERT INTO dlsys.tcdicpublicnation VALUES (1, '汉族'), (2, '回族'), (3, '畲族');
INSERT INTO dlsys.tcdicpublicpolitical VALUES (1, '中共党员'), (2, '共青团员'), (3, '群众');
INSERT INTO dlsys.tcDicPublicJobType VALUES (1, '机关事业单位'), (2, '企业'), (3, '学生'), (4, '其他');
INSERT INTO dlsys.tcDicPublicUserMarkSource VALUES (0, '待审核', 0, '上报审核通过后计分'), (1, '上报案件', 5, '每条有效上报'),
 (2, '参加活动', 10, '每次志愿活动');
-- Home, news, messages. News type 4 is the home banner, type 1 the 晋江城管家 list.
UPDATE public_user SET gender = '男', age = '35', human_name = '张三' WHERE cell_phone = '13900000001';
INSERT INTO news(city_code, type_id, title, content, image_path, advise, ding, create_time) VALUES
 ('2933', 4, '城市管理月开展市容整治', '本月起各街道集中整治占道经营和乱张贴。', 'Public/Media/News/banner1.png', 1, 1, DATEADD('HOUR', -2, CURRENT_TIMESTAMP)),
 ('2933', 4, '公园绿地新增休闲步道', '滨江公园新增三公里步道，欢迎市民游览。', 'Public/Media/News/banner2.png', 1, 0, DATEADD('DAY', -1, CURRENT_TIMESTAMP)),
 ('2933', 4, '垃圾分类进社区', '各社区设立分类投放点，志愿者现场指导。', 'Public/Media/News/banner3.png', 0, 0, DATEADD('DAY', -2, CURRENT_TIMESTAMP)),
 ('2933', 1, '城管执法队员开展业务培训', '培训内容包括文明执法和案件办理。', '', 0, 0, DATEADD('DAY', -3, CURRENT_TIMESTAMP)),
 ('2933', 1, '夜市摊点规范管理通告', '夜市摊点须在划定区域内经营。', '', 0, 0, DATEADD('DAY', -4, CURRENT_TIMESTAMP));
INSERT INTO news_action(main_type, obj_id, action_type, human, content) VALUES (0, 1, 1, '13900000002', NULL),
 (0, 1, 3, '13900000002', NULL), (0, 1, 4, '13900000002', '整治以后街道干净多了'), (0, 2, 3, '13900000001', NULL),
 (1, 1, 3, '13900000002', NULL), (1, 1, 4, '13900000002', '路灯已经修好了，谢谢');
INSERT INTO report(city_code, type_id, content, person_name, cell_phone, address, lat, lon, feedback_content, state_id, report_time) VALUES
 ('2933', 1, '人行道地砖破损', '李四', '13900000002', '罗山街道', 24.78, 118.55, '已修复', 3, DATEADD('DAY', -3, CURRENT_TIMESTAMP)),
 ('2933', 1, '广告牌松动', '张三', '13900000001', '新塘街道', 24.82, 118.59, '', 2, DATEADD('DAY', -1, CURRENT_TIMESTAMP));
INSERT INTO message(cell_phone, message_type, title, content, create_time) VALUES
 (NULL, 1, '系统通知', '市民通新版本已上线。', DATEADD('DAY', -1, CURRENT_TIMESTAMP)),
 ('13900000001', 2, '案件已处理', '您上报的“路灯不亮”已安排维修。', DATEADD('HOUR', -1, CURRENT_TIMESTAMP));
