-- The bundled catalogue: the build turns this script into assets/american_history.db.
-- Placeholder content: book i is "Story i"; luot_nghe is its popularity figure for the top 100.
CREATE TABLE books (
    row_id INTEGER PRIMARY KEY,
    id_story TEXT,
    title TEXT,
    description TEXT,
    author TEXT,
    link_mp3 TEXT,
    link_img TEXT,
    link_img_to TEXT,
    thich TEXT DEFAULT '0',
    luot_nghe INTEGER
);

WITH RECURSIVE n(i) AS (SELECT 1 UNION ALL SELECT i + 1 FROM n WHERE i < 1673)
INSERT INTO books
SELECT i, 'story' || i, 'Story ' || i,
       '<p>Placeholder description of <b>story ' || i || '</b>, read aloud.</p>',
       'Author ' || (i % 20 + 1),
       'http://audio.example/american_history/story' || i || '.mp3',
       'http://audio.example/american_history/story' || i || '.jpg',
       'http://audio.example/american_history/story' || i || '_big.jpg',
       '0', (i * 7919) % 1673
FROM n;

CREATE TABLE chapters (
    id INTEGER PRIMARY KEY,
    id_story TEXT,
    so_lan TEXT,
    chapter TEXT,
    sub_title TEXT,
    show_chapter TEXT
);

INSERT INTO chapters (id_story, so_lan, chapter, sub_title, show_chapter) VALUES
    ('story1', 'title', '1', 'The first part', '0'),
    ('story1', '1', '1', 'Part one ?E the "beginning"', '0'),
    ('story1', 'title', '2', 'The second part', '0'),
    ('story1', '2', '2', 'Part two ?E the end', '0'),
    ('story2', 'title', '1', 'The only part', '1'),
    ('story2', '1', '1', 'Part one', '0');
