DELETE FROM Community WHERE ID = 4;
DELETE FROM Street WHERE ID = 4;
INSERT INTO Street VALUES (4, '罗山街道', 1);
INSERT INTO Community VALUES (4, '罗山社区', 1, 4);
