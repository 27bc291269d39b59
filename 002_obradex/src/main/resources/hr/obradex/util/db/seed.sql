-- Pocetni podaci prazne baze: poduzece 1, trgovina 1, blagajna (skladiste) 1.
-- DBUpgrade upisuje redove neke tablice samo kad tu tablicu kreira.

-- mjesta i partneri (sifpart 1 = samo poduzece, 2 = trgovina 1)
insert into tmjesto (sifmje, nazmje) values (10000, 'ZAGREB');
insert into tmjesto (sifmje, nazmje) values (21000, 'SPLIT');
insert into tmjesto (sifmje, nazmje) values (31000, 'OSIJEK');
insert into tpartner (poduzece, sifpart, nazpart1, nazpart2, ulpart, sifmje, zirorac, kontakt, telefon, fax, napomena, email, url, pdvbroj, tipira, vlapart, tippart, oib)
  values (1, 1, 'OBRADEX TEST d.o.o.', '', 'Ilica 1', 10000, '', '', '', '', '', '', '', '', 1, 0, '', '12345678903');
insert into tpartner (poduzece, sifpart, nazpart1, nazpart2, ulpart, sifmje, zirorac, kontakt, telefon, fax, napomena, email, url, pdvbroj, tipira, vlapart, tippart, oib)
  values (1, 2, 'TRGOVINA 1', '', 'Ilica 1', 10000, '', '', '', '', '', '', '', '', 1, 0, '', '12345678903');
insert into ttrgovin (poduzece, siftrg, sifpart, ira) values (1, 1, 2, 1);
insert into tkasa (poduzece, siftrg, sifkasa, nazkasa) values (1, 1, 1, 'BLAGAJNA 1');

-- operater ADMIN, lozinka admin, nivo 0 (sva prava), blagajna 1, trgovina 1
insert into k_tauthor (poduzece, kor_ime, pass, ime, nivo, skladiste, trgovina, oib) values (1, 'ADMIN', 'admin', 'Administrator', 0, 1, 1, '98765432106');

-- vrste placanja (GOTOVINA = tcheck Ka01p01_1/GOTOVINA)
insert into tvrplac (poduzece, sifplac, nazplac, ulupr, vp, sifplac2, status, sifpos, oznfis) values (1, 1, 'GOTOVINA', 1, 0, 1, 0, 0, 'G');
insert into tvrplac (poduzece, sifplac, nazplac, ulupr, vp, sifplac2, status, sifpos, oznfis) values (1, 2, 'KARTICA', 1, 0, 2, 0, 0, 'K');

-- porezi
insert into k_tporstop (poduzece, sifpor, stopa1, oznaka1, stopa2, oznaka2, stopa3, oznaka3, stopa4, oznaka4, status) values (1, 1, 25, 'PDV', 0, '', 0, '', 0, '', 0);
insert into k_tporstop (poduzece, sifpor, stopa1, oznaka1, stopa2, oznaka2, stopa3, oznaka3, stopa4, oznaka4, status) values (1, 2, 13, 'PDV', 0, '', 0, '', 0, '', 0);
insert into k_tporstop (poduzece, sifpor, stopa1, oznaka1, stopa2, oznaka2, stopa3, oznaka3, stopa4, oznaka4, status) values (1, 3, 5, 'PDV', 0, '', 0, '', 0, '', 0);
insert into tporez (poduzece, sifpor, nazpor) values (1, 1, 'PDV 25%');
insert into tporez (poduzece, sifpor, nazpor) values (1, 2, 'PDV 13%');
insert into tporez (poduzece, sifpor, nazpor) values (1, 3, 'PDV 5%');
insert into k_tporez (poduzece, sifpor, tarifa, nazpor) values (1, 1, 'PDV25', 'PDV 25%');
insert into k_tporez (poduzece, sifpor, tarifa, nazpor) values (1, 2, 'PDV13', 'PDV 13%');
insert into k_tporez (poduzece, sifpor, tarifa, nazpor) values (1, 3, 'PDV5', 'PDV 5%');
insert into k_tporgru (poduzece, sifpor, porez1, porez2, porez3, porez4) values (1, 1, 1, 0, 0, 0);
insert into k_tporgru (poduzece, sifpor, porez1, porez2, porez3, porez4) values (1, 2, 2, 0, 0, 0);
insert into k_tporgru (poduzece, sifpor, porez1, porez2, porez3, porez4) values (1, 3, 3, 0, 0, 0);

-- grupe i artikli (PLU brojcani, zbog Ka09p02)
insert into k_tgrupa (poduzece, sifgr, nazgr) values (1, 1, 'ROBA');
insert into trobgrup (poduzece, sifrogr, nazrogr, sifgr, rabat, rabat1, rabat2, rabat3, rabat4, rabat5) values (1, 1, 'PICE', 1, 0, 0, 0, 0, 0, 0);
insert into trobgrup (poduzece, sifrogr, nazrogr, sifgr, rabat, rabat1, rabat2, rabat3, rabat4, rabat5) values (1, 2, 'HRANA', 1, 0, 0, 0, 0, 0, 0);
insert into k_tplu (poduzece, siftrg, plu, opis, cijena, cijena2, sifodj, sifpor, ambalaza, pet, petgru, nazart, sifart) values (1, 1, '1', 'KAVA', 1.50, 1.50, 1, 1, 'R', 0, 0, 'KAVA', 1);
insert into k_tplu (poduzece, siftrg, plu, opis, cijena, cijena2, sifodj, sifpor, ambalaza, pet, petgru, nazart, sifart) values (1, 1, '2', 'CAJ', 1.20, 1.20, 1, 1, 'R', 0, 0, 'CAJ', 2);
insert into k_tplu (poduzece, siftrg, plu, opis, cijena, cijena2, sifodj, sifpor, ambalaza, pet, petgru, nazart, sifart) values (1, 1, '3', 'SOK 0,25', 2.50, 2.50, 1, 1, 'R', 0, 0, 'SOK 0,25', 3);
insert into k_tplu (poduzece, siftrg, plu, opis, cijena, cijena2, sifodj, sifpor, ambalaza, pet, petgru, nazart, sifart) values (1, 1, '4', 'KRUH', 1.00, 1.00, 2, 3, 'R', 0, 0, 'KRUH', 4);
insert into k_tplu (poduzece, siftrg, plu, opis, cijena, cijena2, sifodj, sifpor, ambalaza, pet, petgru, nazart, sifart) values (1, 1, '5', 'SENDVIC', 3.00, 3.00, 2, 2, 'R', 0, 0, 'SENDVIC', 5);

-- brojaci: 580/581/582 godina = trgovina, oj = blagajna; 550 i 103 godina = tekuca godina
insert into tbroj (poduzece, godina, sifdok, oj, broj) values (1, 1, 580, 1, 1);
insert into tbroj (poduzece, godina, sifdok, oj, broj) values (1, 1, 581, 1, 1);
insert into tbroj (poduzece, godina, sifdok, oj, broj) values (1, 1, 582, 1, 1);
insert into tbroj (poduzece, godina, sifdok, oj, broj) values (1, extract(year from current_date), 550, 1, 1);
insert into tbroj (poduzece, godina, sifdok, oj, broj) values (1, extract(year from current_date), 103, 0, 99000);
insert into tdb (version) values (1);

-- tcheck (tekstualni parametri)
insert into tcheck (poduzece, program, id, sifra, naziv) values (1, 'FIS', 'FISKALIZACIJA', '0', 'Fiskalizacija 1=da');
insert into tcheck (poduzece, program, id, sifra, naziv) values (1, 'FIS', 'FISPROSTOR', 'POS1', 'Oznaka poslovnog prostora');
insert into tcheck (poduzece, program, id, sifra, naziv) values (1, 'FIS', 'FISBROJBLAGAJNE', '1', 'Oznaka naplatnog uredjaja');
insert into tcheck (poduzece, program, id, sifra, naziv) values (1, 'FIS', 'FISSERVICE', 'http://localhost:8449/FiskalizacijaService', 'Servis fiskalizacije (zamjena u stubs/)');
insert into tcheck (poduzece, program, id, sifra, naziv) values (1, 'FIS', 'FISCERTIFIKAT', 'fiskal.p12', 'Certifikat (PKCS#12), u run/');
insert into tcheck (poduzece, program, id, sifra, naziv) values (1, 'FIS', 'FISPASSWORD', 'test1234', 'Lozinka certifikata');
insert into tcheck (poduzece, program, id, sifra, naziv) values (1, 'FIS', 'FISOIBPRO', '12345678903', 'OIB proizvodjaca programa');
insert into tcheck (poduzece, program, id, sifra, naziv) values (1, 'Ka01p01_1', 'GOTOVINA', '1', 'Sifra placanja gotovinom');
insert into tcheck (poduzece, program, id, sifra, naziv) values (1, 'Ka01p01_1', 'KARTICA', '-1', 'Sifra placanja karticom (-1 nema)');
insert into tcheck (poduzece, program, id, sifra, naziv) values (1, 'Ka01p01_1', 'SIFPLAC3', '0', 'Treca tipka placanja (0 nema)');
insert into tcheck (poduzece, program, id, sifra, naziv) values (1, 'Ka01p01_1', 'KARTICA_OD', '0', 'Kartice kupaca od');
insert into tcheck (poduzece, program, id, sifra, naziv) values (1, 'Ka01p01_1', 'KARTICA_DO', '0', 'Kartice kupaca do');
insert into tcheck (poduzece, program, id, sifra, naziv) values (1, 'PING', 'DALI_PING', '0', 'Ping prije fiskalizacije');

-- tchk (brojcani parametri, citaju se po redu: redni bez rupa)
insert into tchk (poduzece, program, redni, opis, status) values (1, 'Tauthor', 1, ' Da li može F9 kod unosa korisnika', 1);
insert into tchk (poduzece, program, redni, opis, status) values (1, 'MASTER', 1, 'Master kasa (salje poslovni prostor)', 0);
insert into tchk (poduzece, program, redni, opis, status) values
  (1, 'Ka01p01_1', 1, 'czs', 0), (1, 'Ka01p01_1', 2, 'croascii', 0), (1, 'Ka01p01_1', 3, 'sortiranje po nazivu', 0),
  (1, 'Ka01p01_1', 4, 'trazi od pocetka rijeci', 0), (1, 'Ka01p01_1', 5, 'ignoriraj popust', 0), (1, 'Ka01p01_1', 6, 'pauza', 0),
  (1, 'Ka01p01_1', 7, 'log', 0), (1, 'Ka01p01_1', 8, 'ignoriraj kolicinu', 0), (1, 'Ka01p01_1', 9, 'brze tipke', 0),
  (1, 'Ka01p01_1', 10, 'talon', 0), (1, 'Ka01p01_1', 11, 'polje kolicine', 0), (1, 'Ka01p01_1', 12, 'crte', 0),
  (1, 'Ka01p01_1', 13, 'velika slova', 0), (1, 'Ka01p01_1', 14, 'skrati artikl', 0), (1, 'Ka01p01_1', 15, 'redni brojevi', 0),
  (1, 'Ka01p01_1', 16, 'skini vodece nule', 0), (1, 'Ka01p01_1', 17, 'selektirani', 0), (1, 'Ka01p01_1', 18, '800', 0),
  (1, 'Ka01p01_1', 19, 'display kupca', 0), (1, 'Ka01p01_1', 20, 'ladica na F12', 0), (1, 'Ka01p01_1', 21, 'rezerva', 0),
  (1, 'Ka01p01_1', 22, 'blokada barkoda', 0), (1, 'Ka01p01_1', 23, 'ladica', 0), (1, 'Ka01p01_1', 24, 'zadnji iznos', 0),
  (1, 'Ka01p01_1', 25, 'dugi naziv (nazart)', 0), (1, 'Ka01p01_1', 26, 'akcije (k_akcija)', 0), (1, 'Ka01p01_1', 27, 'partner kao komentar', 0),
  (1, 'Ka01p01_1', 28, 'blokada PET', 0), (1, 'Ka01p01_1', 29, 'PDF printer', 0), (1, 'Ka01p01_1', 30, 'rezerva', 0),
  (1, 'Ka01p01_1', 31, 'web update kod starta', 0), (1, 'Ka01p01_1', 32, 'blokada artikla', 0), (1, 'Ka01p01_1', 33, 'poruke u statusnoj liniji', 0),
  (1, 'Ka01p01_1', 34, 'ignoriraj cijenu', 0), (1, 'Ka01p01_1', 35, 'display ukupno', 0), (1, 'Ka01p01_1', 36, 'nevidljive tipke', 0),
  (1, 'Ka01p01_1', 37, 'printer 32 znaka', 0);
insert into tchk (poduzece, program, redni, opis, status) values
  (1, 'Ka01p01_10', 1, 'PDV', 0), (1, 'Ka01p01_10', 2, 'storno', 0), (1, 'Ka01p01_10', 3, 'naknada', 0),
  (1, 'Ka01p01_10', 4, 'vrijeme', 0), (1, 'Ka01p01_10', 5, 'dva reda', 0);
insert into tchk (poduzece, program, redni, opis, status) values
  (1, 'Ka01p01_50', 1, 'PDV', 0), (1, 'Ka01p01_50', 2, 'storno', 0), (1, 'Ka01p01_50', 3, 'naknada', 0),
  (1, 'Ka01p01_50', 4, 'sat', 0), (1, 'Ka01p01_50', 5, 'po robnim grupama', 0), (1, 'Ka01p01_50', 6, 'po grupama', 0),
  (1, 'Ka01p01_50', 7, 'po vrstama placanja', 0), (1, 'Ka01p01_50', 8, 'po racunima', 0), (1, 'Ka01p01_50', 9, 'rekapitulacija naknade', 0),
  (1, 'Ka01p01_50', 10, 'ambalaza', 0), (1, 'Ka01p01_50', 11, 'rekapitulacija naknade 1', 0), (1, 'Ka01p01_50', 12, 'numerirati X', 0);
insert into tchk (poduzece, program, redni, opis, status) values
  (1, 'Ka01p01_51', 1, 'storno', 0), (1, 'Ka01p01_51', 2, 'sat', 0), (1, 'Ka01p01_51', 3, 'po vrstama placanja', 0),
  (1, 'Ka01p01_51', 4, 'ambalaza', 0), (1, 'Ka01p01_51', 5, 'numerirati X', 0);
insert into tchk (poduzece, program, redni, opis, status) values
  (1, 'Ka01p01_52', 1, 'storno', 0), (1, 'Ka01p01_52', 2, 'sat', 0), (1, 'Ka01p01_52', 3, 'po vrstama placanja', 0),
  (1, 'Ka01p01_52', 4, 'ambalaza', 0), (1, 'Ka01p01_52', 5, 'numerirati X', 0);
insert into tchk (poduzece, program, redni, opis, status) values
  (1, 'Ka01p01_53', 1, 'PLU', 0), (1, 'Ka01p01_53', 2, 'numerirati X', 0);
insert into tchk (poduzece, program, redni, opis, status) values
  (1, 'Ka01p01_80', 1, 'PDV', 0), (1, 'Ka01p01_80', 2, 'storno', 0), (1, 'Ka01p01_80', 3, 'naknada', 0),
  (1, 'Ka01p01_80', 4, 'sat', 0), (1, 'Ka01p01_80', 5, 'po robnim grupama', 0), (1, 'Ka01p01_80', 6, 'po grupama', 0),
  (1, 'Ka01p01_80', 7, 'po vrstama placanja', 0), (1, 'Ka01p01_80', 8, 'po racunima', 0), (1, 'Ka01p01_80', 9, 'rekapitulacija naknade', 0),
  (1, 'Ka01p01_80', 10, 'ambalaza', 0), (1, 'Ka01p01_80', 11, 'rekapitulacija naknade 1', 0), (1, 'Ka01p01_80', 12, 'numerirati X', 0),
  (1, 'Ka01p01_80', 13, 'izlaz iz programa nakon Z', 0), (1, 'Ka01p01_80', 14, 'KPR ukupno (trgok)', 0), (1, 'Ka01p01_80', 15, 'KPR po vrstama placanja (trgok)', 0),
  (1, 'Ka01p01_80', 16, 'IRA (tira)', 0);
insert into tchk (poduzece, program, redni, opis, status) values
  (1, 'Mp25p01_art', 1, 'art', 0), (1, 'Mp25p01_art', 2, 'artc', 0), (1, 'Mp25p01_art', 3, 'fart', 0), (1, 'Mp25p01_art', 4, 'fartc', 0);
insert into tchk (poduzece, program, redni, opis, status) values (1, 'Ka09p01', 1, 'konto 8', 0);
insert into tchk (poduzece, program, redni, opis, status) values
  (1, 'Mp25p01', 1, 'rezerva', 0), (1, 'Mp25p01', 2, 'rezerva', 0), (1, 'Mp25p01', 3, 'lindi', 0);
insert into tchk (poduzece, program, redni, opis, status) values
  (1, 'Vp03p01_6', 1, 'tip racuna 1', 0), (1, 'Vp03p01_6', 2, 'tip racuna 2', 0), (1, 'Vp03p01_6', 3, 'tip racuna 3', 0),
  (1, 'Vp03p01_6', 4, 'tip racuna 4', 0), (1, 'Vp03p01_6', 5, 'tip racuna 5', 0), (1, 'Vp03p01_6', 6, 'PDV broj u 2 reda', 0),
  (1, 'Vp03p01_6', 7, 'ziro racun', 0), (1, 'Vp03p01_6', 8, 'kolicina 0', 0), (1, 'Vp03p01_6', 9, 'komentar', 0),
  (1, 'Vp03p01_6', 10, 'rabat', 0), (1, 'Vp03p01_6', 11, 'pm', 0), (1, 'Vp03p01_6', 12, 'sifra artikla', 0),
  (1, 'Vp03p01_6', 13, 'desni prozor', 0), (1, 'Vp03p01_6', 14, 'sifra skladista', 0), (1, 'Vp03p01_6', 15, 'komentar sivi', 0),
  (1, 'Vp03p01_6', 16, 'nacin otpreme', 0), (1, 'Vp03p01_6', 17, 'skrati izdat', 0), (1, 'Vp03p01_6', 18, 'OIB i adresa', 0);

-- tprop: kljucevi IniXml.properties koje cita svaki dio kase (Mp19p01 -> Mp19p03_1); sort > 0, korisnik 0
insert into tprop (filename, kljuc, value, komentar, tip, sort, korisnik, disk) values
  ('Ka01p01_10', 'RUN_TIKET', '0', 'Tiketi (Zebra) uz racun (0/1)', 'broj', 1, 0, ''),
  ('Ka01p01_10', 'w_sport', '0', 'Podnozje na jeziku gosta (0/1)', 'broj', 2, 0, ''),
  ('Ka01p01_10', 'w_sport_sat', '0', 'Vrijeme velikim slovima (0/1)', 'broj', 3, 0, ''),
  ('Ka01p01_10', 'fontpath', '/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf', 'TTF font ispisa', 'tekst', 4, 0, ''),
  ('Ka01p01_10', 'potpisfontpath', '/usr/share/fonts/truetype/dejavu/DejaVuSerif-Italic.ttf', 'TTF font potpisa', 'tekst', 5, 0, ''),
  ('Ka01p01_10', 'logoFile', 'resources/logo.jpg', 'Datoteka loga', 'tekst', 6, 0, ''),
  ('Ka01p01_10', 'logoX', '100', 'Sirina loga', 'broj', 7, 0, ''),
  ('Ka01p01_10', 'logoY', '50', 'Visina loga', 'broj', 8, 0, ''),
  ('Ka01p01_10', 'logoposX', '40', 'Logo od lijevog ruba', 'broj', 9, 0, ''),
  ('Ka01p01_10', 'logoposY', '760', 'Logo od dna stranice', 'broj', 10, 0, ''),
  ('Ka01p01_10', 'logoOfset', '0', 'Pomak prvog reda ispod loga', 'broj', 11, 0, ''),
  ('Ka01p01_10', 'pdfDirectory', 'out/pdf/', 'Direktorij PDF-ova (zavrsava s /)', 'tekst', 12, 0, ''),
  ('Ka01p01_10', 'acrobatpath', '', 'Program za PDF (prazno: zadani)', 'tekst', 13, 0, ''),
  ('Ka01p01_10', 'databaseDirectory', '', 'Direktorij baze', 'tekst', 14, 0, '');
insert into tprop (filename, kljuc, value, komentar, tip, sort, korisnik, disk) values
  ('Ka01p01_1', 'w_x_size', '1024', 'Sirina ekrana kase', 'broj', 1, 0, ''),
  ('Ka01p01_1', 'w_y_size', '768', 'Visina ekrana kase', 'broj', 2, 0, ''),
  ('Ka01p01_1', 'w_back_R', '255', 'Boja pozadine R', 'broj', 3, 0, ''),
  ('Ka01p01_1', 'w_back_G', '255', 'Boja pozadine G', 'broj', 4, 0, ''),
  ('Ka01p01_1', 'w_back_B', '234', 'Boja pozadine B', 'broj', 5, 0, ''),
  ('Ka01p01_1', 'dateFormat', 'dd/MM/yyyy', 'Format datuma', 'tekst', 6, 0, ''),
  ('Ka01p01_1', 'RUN_TIKET', '0', 'Tiketi (Zebra) uz racun (0/1)', 'broj', 7, 0, ''),
  ('Ka01p01_1', 'w_sport', '0', 'Podnozje na jeziku gosta (0/1)', 'broj', 8, 0, ''),
  ('Ka01p01_1', 'pdfDirectory', 'out/pdf/', 'Direktorij PDF-ova (zavrsava s /)', 'tekst', 9, 0, ''),
  ('Ka01p01_1', 'helpDirectory', 'out/help', 'Direktorij pomoci', 'tekst', 10, 0, ''),
  ('Ka01p01_1', 'acrobatpath', '', 'Program za PDF (prazno: zadani)', 'tekst', 11, 0, ''),
  ('Ka01p01_1', 'databaseDirectory', '', 'Direktorij baze', 'tekst', 12, 0, '');
insert into tprop (filename, kljuc, value, komentar, tip, sort, korisnik, disk) values
  ('Ka01p01_50', 'fontpath', '/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf', 'TTF font ispisa', 'tekst', 1, 0, ''),
  ('Ka01p01_50', 'potpisfontpath', '/usr/share/fonts/truetype/dejavu/DejaVuSerif-Italic.ttf', 'TTF font potpisa', 'tekst', 2, 0, ''),
  ('Ka01p01_50', 'logoFile', 'resources/logo.jpg', 'Datoteka loga', 'tekst', 3, 0, ''),
  ('Ka01p01_50', 'logoX', '100', 'Sirina loga', 'broj', 4, 0, ''),
  ('Ka01p01_50', 'logoY', '50', 'Visina loga', 'broj', 5, 0, ''),
  ('Ka01p01_50', 'logoposX', '40', 'Logo od lijevog ruba', 'broj', 6, 0, ''),
  ('Ka01p01_50', 'logoposY', '760', 'Logo od dna stranice', 'broj', 7, 0, ''),
  ('Ka01p01_50', 'logoOfset', '0', 'Pomak prvog reda ispod loga', 'broj', 8, 0, ''),
  ('Ka01p01_50', 'pdfDirectory', 'out/pdf/', 'Direktorij PDF-ova (zavrsava s /)', 'tekst', 9, 0, ''),
  ('Ka01p01_50', 'acrobatpath', '', 'Program za PDF (prazno: zadani)', 'tekst', 10, 0, ''),
  ('Ka01p01_50', 'databaseDirectory', '', 'Direktorij baze', 'tekst', 11, 0, '');
insert into tprop (filename, kljuc, value, komentar, tip, sort, korisnik, disk) values
  ('Ka01p01_80', 'fontpath', '/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf', 'TTF font ispisa', 'tekst', 1, 0, ''),
  ('Ka01p01_80', 'potpisfontpath', '/usr/share/fonts/truetype/dejavu/DejaVuSerif-Italic.ttf', 'TTF font potpisa', 'tekst', 2, 0, ''),
  ('Ka01p01_80', 'logoFile', 'resources/logo.jpg', 'Datoteka loga', 'tekst', 3, 0, ''),
  ('Ka01p01_80', 'logoX', '100', 'Sirina loga', 'broj', 4, 0, ''),
  ('Ka01p01_80', 'logoY', '50', 'Visina loga', 'broj', 5, 0, ''),
  ('Ka01p01_80', 'logoposX', '40', 'Logo od lijevog ruba', 'broj', 6, 0, ''),
  ('Ka01p01_80', 'logoposY', '760', 'Logo od dna stranice', 'broj', 7, 0, ''),
  ('Ka01p01_80', 'logoOfset', '0', 'Pomak prvog reda ispod loga', 'broj', 8, 0, ''),
  ('Ka01p01_80', 'pdfDirectory', 'out/pdf/', 'Direktorij PDF-ova (zavrsava s /)', 'tekst', 9, 0, ''),
  ('Ka01p01_80', 'acrobatpath', '', 'Program za PDF (prazno: zadani)', 'tekst', 10, 0, ''),
  ('Ka01p01_80', 'databaseDirectory', '', 'Direktorij baze', 'tekst', 11, 0, ''),
  ('Ka01p01_80', 'dateFormat', 'dd/MM/yyyy', 'Format datuma', 'tekst', 12, 0, '');
insert into tprop (filename, kljuc, value, komentar, tip, sort, korisnik, disk) values
  ('Ka01p01_51', 'fontpath', '/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf', 'TTF font ispisa', 'tekst', 1, 0, ''),
  ('Ka01p01_51', 'potpisfontpath', '/usr/share/fonts/truetype/dejavu/DejaVuSerif-Italic.ttf', 'TTF font potpisa', 'tekst', 2, 0, ''),
  ('Ka01p01_51', 'logoFile', 'resources/logo.jpg', 'Datoteka loga', 'tekst', 3, 0, ''),
  ('Ka01p01_51', 'logoX', '100', 'Sirina loga', 'broj', 4, 0, ''),
  ('Ka01p01_51', 'logoY', '50', 'Visina loga', 'broj', 5, 0, ''),
  ('Ka01p01_51', 'logoposX', '40', 'Logo od lijevog ruba', 'broj', 6, 0, ''),
  ('Ka01p01_51', 'logoposY', '760', 'Logo od dna stranice', 'broj', 7, 0, ''),
  ('Ka01p01_51', 'logoOfset', '0', 'Pomak prvog reda ispod loga', 'broj', 8, 0, ''),
  ('Ka01p01_51', 'pdfDirectory', 'out/pdf/', 'Direktorij PDF-ova (zavrsava s /)', 'tekst', 9, 0, ''),
  ('Ka01p01_51', 'acrobatpath', '', 'Program za PDF (prazno: zadani)', 'tekst', 10, 0, ''),
  ('Ka01p01_51', 'databaseDirectory', '', 'Direktorij baze', 'tekst', 11, 0, '');
insert into tprop (filename, kljuc, value, komentar, tip, sort, korisnik, disk) values
  ('Ka01p01_52', 'fontpath', '/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf', 'TTF font ispisa', 'tekst', 1, 0, ''),
  ('Ka01p01_52', 'potpisfontpath', '/usr/share/fonts/truetype/dejavu/DejaVuSerif-Italic.ttf', 'TTF font potpisa', 'tekst', 2, 0, ''),
  ('Ka01p01_52', 'logoFile', 'resources/logo.jpg', 'Datoteka loga', 'tekst', 3, 0, ''),
  ('Ka01p01_52', 'logoX', '100', 'Sirina loga', 'broj', 4, 0, ''),
  ('Ka01p01_52', 'logoY', '50', 'Visina loga', 'broj', 5, 0, ''),
  ('Ka01p01_52', 'logoposX', '40', 'Logo od lijevog ruba', 'broj', 6, 0, ''),
  ('Ka01p01_52', 'logoposY', '760', 'Logo od dna stranice', 'broj', 7, 0, ''),
  ('Ka01p01_52', 'logoOfset', '0', 'Pomak prvog reda ispod loga', 'broj', 8, 0, ''),
  ('Ka01p01_52', 'pdfDirectory', 'out/pdf/', 'Direktorij PDF-ova (zavrsava s /)', 'tekst', 9, 0, ''),
  ('Ka01p01_52', 'acrobatpath', '', 'Program za PDF (prazno: zadani)', 'tekst', 10, 0, ''),
  ('Ka01p01_52', 'databaseDirectory', '', 'Direktorij baze', 'tekst', 11, 0, '');
insert into tprop (filename, kljuc, value, komentar, tip, sort, korisnik, disk) values
  ('Ka01p01_53', 'fontpath', '/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf', 'TTF font ispisa', 'tekst', 1, 0, ''),
  ('Ka01p01_53', 'potpisfontpath', '/usr/share/fonts/truetype/dejavu/DejaVuSerif-Italic.ttf', 'TTF font potpisa', 'tekst', 2, 0, ''),
  ('Ka01p01_53', 'logoFile', 'resources/logo.jpg', 'Datoteka loga', 'tekst', 3, 0, ''),
  ('Ka01p01_53', 'logoX', '100', 'Sirina loga', 'broj', 4, 0, ''),
  ('Ka01p01_53', 'logoY', '50', 'Visina loga', 'broj', 5, 0, ''),
  ('Ka01p01_53', 'logoposX', '40', 'Logo od lijevog ruba', 'broj', 6, 0, ''),
  ('Ka01p01_53', 'logoposY', '760', 'Logo od dna stranice', 'broj', 7, 0, ''),
  ('Ka01p01_53', 'logoOfset', '0', 'Pomak prvog reda ispod loga', 'broj', 8, 0, ''),
  ('Ka01p01_53', 'pdfDirectory', 'out/pdf/', 'Direktorij PDF-ova (zavrsava s /)', 'tekst', 9, 0, ''),
  ('Ka01p01_53', 'acrobatpath', '', 'Program za PDF (prazno: zadani)', 'tekst', 10, 0, ''),
  ('Ka01p01_53', 'databaseDirectory', '', 'Direktorij baze', 'tekst', 11, 0, '');

-- PET grupa 0 (bez povratne naknade), koju artikl dobiva kad nema ambalaze
insert into tpetgru (poduzece, petgru, nazgr) values (1, 0, 'BEZ PET');
-- vrste dokumenata: tvrdokum tvrtke i standardne (tvrdokum_t, za "Reset")
insert into tvrdokum (poduzece, sifdok, nazdok, oj) values (1, 103, 'PARTNERI', 0);
insert into tvrdokum_t (sifdok, nazdok, oj) values (103, 'PARTNERI', 0);
