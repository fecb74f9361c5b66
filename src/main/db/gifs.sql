CREATE TABLE android_metadata (locale TEXT);
INSERT INTO android_metadata VALUES ('en_US');

CREATE TABLE pageinfo (SubSectionId INTEGER PRIMARY KEY, subsectionName TEXT, sectionId TEXT, Section TEXT, URL TEXT);
INSERT INTO pageinfo VALUES
  (1, 'Hugs', 'love', 'Love Hugs', 'love-hugs'),
  (2, 'Kisses', 'love', 'Love Kisses', 'love-kisses'),
  (3, 'Hearts', 'love', 'Love Hearts', 'love-hearts'),
  (4, 'Roses', 'love', 'Love Roses', 'love-roses');

CREATE TABLE messages (mid INTEGER PRIMARY KEY, message TEXT, favorite INTEGER DEFAULT 0);
INSERT INTO messages VALUES
  (101, 'A warm hug for you', 0),
  (102, 'Hugs and love', 0),
  (103, 'Big bear hug', 0),
  (104, 'Never let go', 0),
  (201, 'Sweet kiss', 0),
  (202, 'Kisses for you', 0),
  (203, 'Goodnight kiss', 0),
  (301, 'My heart is yours', 0),
  (302, 'Beating heart', 0),
  (303, 'Hearts everywhere', 0),
  (304, 'Love you always', 0),
  (401, 'A rose for you', 0),
  (402, 'Red roses', 0),
  (403, 'Roses and love', 0);

CREATE TABLE messagedetails (mid INTEGER, SubSectionId INTEGER);
INSERT INTO messagedetails VALUES
  (101, 1), (102, 1), (103, 1), (104, 1),
  (201, 2), (202, 2), (203, 2),
  (301, 3), (302, 3), (303, 3), (304, 3),
  (401, 4), (402, 4), (403, 4);

CREATE TABLE popular (pid INTEGER);
INSERT INTO popular VALUES (1), (2);

CREATE TABLE newgifscat (catid INTEGER PRIMARY KEY, catname TEXT);
INSERT INTO newgifscat VALUES (21, 'Cute Couples'), (22, 'Teddy Bears');

CREATE TABLE newgifs (gid INTEGER PRIMARY KEY, favorite INTEGER DEFAULT 0);
INSERT INTO newgifs VALUES (2101, 0), (2102, 0), (2103, 0), (2104, 0), (2201, 0), (2202, 0), (2203, 0);

CREATE TABLE newgifsdetails (gid INTEGER, catid INTEGER);
INSERT INTO newgifsdetails VALUES
  (2101, 21), (2102, 21), (2103, 21), (2104, 21),
  (2201, 22), (2202, 22), (2203, 22);

CREATE TABLE newgifscatdetail (viewid INTEGER PRIMARY KEY, subcatid INTEGER, new INTEGER);
INSERT INTO newgifscatdetail VALUES
  (1, 1, 0),
  (2, 21, 1),
  (3, 2, 0),
  (4, 3, 0),
  (5, 22, 1),
  (6, 4, 0);
