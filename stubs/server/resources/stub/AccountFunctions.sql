-- Accounts: the SMS messages publicSendSMS would have sent
CREATE TABLE sms_log(id INT AUTO_INCREMENT PRIMARY KEY, phones VARCHAR(200), content VARCHAR(1000),
  send_time TIMESTAMP DEFAULT CURRENT_TIMESTAMP);
-- the star level the personal centre shows
ALTER TABLE public_user ADD COLUMN IF NOT EXISTS level INT DEFAULT 0;
