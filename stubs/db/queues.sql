-- Dictionary rows for these queues of schema SCOTT (load after person_types.sql, see README):
--   queue table EMP_QT of single-consumer messages with object type PERSON, queue EMP_QUEUE in it;
--   queue table NEWS_QT of RAW messages for multiple consumers, topic NEWS_TOPIC in it.
INSERT INTO ALL_QUEUE_TABLES (OWNER, QUEUE_TABLE, TYPE, OBJECT_TYPE, RECIPIENTS) VALUES
  ('SCOTT', 'EMP_QT', 'OBJECT', 'SCOTT.PERSON', 'SINGLE'),
  ('SCOTT', 'NEWS_QT', 'RAW', NULL, 'MULTIPLE');
INSERT INTO ALL_QUEUES (OWNER, NAME, QUEUE_TABLE, QUEUE_TYPE) VALUES
  ('SCOTT', 'EMP_QUEUE', 'EMP_QT', 'NORMAL_QUEUE'),
  ('SCOTT', 'NEWS_TOPIC', 'NEWS_QT', 'NORMAL_QUEUE');
