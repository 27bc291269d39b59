-- Shema baze kase (PostgreSQL). DBUpgrade kreira tablice koje nedostaju i dodaje kolone koje nedostaju.
-- Redoslijed kolona je bitan (select * / insert bez liste kolona). JDBC URL treba stringtype=unspecified.

-- A. stavke racuna
create table if not exists k_tpluret (
  poduzece int, siftrg int, godina int, sifkasa int, brrac int, redbr int, funkcija int,
  plu char(30), sifart int, kolicina numeric(14,3), cijena1 numeric(14,2), cijena2 numeric(14,2),
  popust numeric(7,2), vrijednost numeric(14,2), datz date, z int, oper varchar(20), sifplac int,
  sysdat date, status int, trgok int, sifpart int, pet numeric(14,2), vrijeme varchar(6),
  zki varchar(40), jir varchar(40), retry_num int default 0, greska text, paragon varchar(30),
  zahtjev text, odgovor text, fistime int
);
create unique index if not exists k_tpluret_key on k_tpluret (poduzece, siftrg, godina, sifkasa, brrac, redbr);

create table if not exists k_tz2 (
  poduzece int, siftrg int, godina int, sifkasa int, brrac int, redbr int, funkcija int,
  plu char(30), sifart int, kolicina numeric(14,3), cijena1 numeric(14,2), cijena2 numeric(14,2),
  popust numeric(7,2), vrijednost numeric(14,2), datz date, z int, oper varchar(20), sifplac int,
  sysdat date, status int, trgok int, sifpart int, pet numeric(14,2), vrijeme varchar(6),
  zki varchar(40), jir varchar(40), retry_num int default 0, greska text, paragon varchar(30),
  zahtjev text, odgovor text, fistime int
);

create table if not exists k_tz3 (
  poduzece int, siftrg int, godina int, sifkasa int, brrac int, redbr int, funkcija int,
  plu char(30), sifart int, kolicina numeric(14,3), cijena1 numeric(14,2), cijena2 numeric(14,2),
  popust numeric(7,2), vrijednost numeric(14,2), datz date, z int, oper varchar(20), sifplac int,
  sysdat date, status int, trgok int, sifpart int, pet numeric(14,2), vrijeme varchar(6),
  zki varchar(40), jir varchar(40), retry_num int default 0, greska text, paragon varchar(30),
  zahtjev text, odgovor text, fistime int
);

create table if not exists k_tz4 (
  poduzece int, siftrg int, godina int, sifkasa int, brrac int, redbr int, funkcija int,
  plu char(30), sifart int, kolicina numeric(14,3), cijena1 numeric(14,2), cijena2 numeric(14,2),
  popust numeric(7,2), vrijednost numeric(14,2), datz date, z int, oper varchar(20), sifplac int,
  sysdat date, status int, trgok int, sifpart int, pet numeric(14,2), vrijeme varchar(6),
  zki varchar(40), jir varchar(40), retry_num int default 0, greska text, paragon varchar(30),
  zahtjev text, odgovor text, fistime int
);

-- B. brojaci i parametri
create table if not exists tbroj (
  poduzece int, godina int, sifdok int, oj int, broj int
);

create table if not exists tchk (
  poduzece int, program varchar(20), redni int, opis varchar(80), status int
);

create table if not exists tcheck (
  poduzece int, program varchar(20), id varchar(30), sifra varchar(250), naziv varchar(250), kontrola int
);

create table if not exists tkomentar (
  poduzece int, program varchar(30), redni int, opis varchar(30), brredova int, vrijednost varchar(600)
);

create table if not exists tprop (
  filename varchar(100), kljuc varchar(60), value varchar(250), komentar varchar(250), tip varchar(20),
  sort int, korisnik int, disk varchar(250)
);

create table if not exists tupdate (
  redbr int, datum int, verzija int, komentar varchar(250)
);

create table if not exists tdb (
  version bigint
);

-- C. operateri i prava
create table if not exists k_tauthor (
  poduzece int, kor_ime char(20), pass varchar(20), ime varchar(40), nivo int, skladiste int,
  trgovina int, oib char(11)
);

create table if not exists tauthor_stavka (
  poduzece int, kor_ime char(20), nivo int
);

create table if not exists tprg_grupa (
  poduzece int, nivo int, nazgr varchar(40)
);

create table if not exists tprg_stavka (
  poduzece int, nivo int, prg varchar(20)
);

create table if not exists k_tprg (
  poduzece int, prg varchar(20), opis_programa varchar(60), nivo int
);

create table if not exists tprg (
  poduzece int, prg varchar(20), opis_programa varchar(60)
);

-- D. artikli, porezi, grupe
create table if not exists k_tplu (
  poduzece int, siftrg int, plu char(30), opis varchar(40), cijena numeric(14,2), cijena2 numeric(14,2),
  sifodj int, sifpor int, ambalaza char(1), pet numeric(14,2), petgru int, nazart varchar(150),
  sifart int, cijena_kn numeric(14,2), cijena2_kn numeric(14,2)
);

create table if not exists k_tpakovanje (
  poduzece int, siftrg int, plu char(30), pakovanje numeric(14,3), sifart int, pak_sifart int
);

create table if not exists k_akcija (
  poduzece int, siftrg int, sifart int, cijena numeric(14,2), kolicina numeric(14,3)
);

create table if not exists k_tporstop (
  poduzece int, sifpor int, stopa1 numeric(7,2), oznaka1 varchar(10), stopa2 numeric(7,2), oznaka2 varchar(10),
  stopa3 numeric(7,2), oznaka3 varchar(10), stopa4 numeric(7,2), oznaka4 varchar(10), status int
);

create table if not exists k_tporez (
  poduzece int, sifpor int, tarifa varchar(20), nazpor varchar(40)
);

create table if not exists tporez (
  poduzece int, sifpor int, nazpor varchar(40)
);

create table if not exists k_tporgru (
  poduzece int, sifpor int, porez1 int, porez2 int, porez3 int, porez4 int
);

create table if not exists trobgrup (
  poduzece int, sifrogr int, nazrogr varchar(40), sifgr int, rabat numeric(7,2), rabat1 numeric(7,2),
  rabat2 numeric(7,2), rabat3 numeric(7,2), rabat4 numeric(7,2), rabat5 numeric(7,2)
);

create table if not exists k_tgrupa (
  poduzece int, sifgr int, nazgr varchar(40)
);

create table if not exists tpetgru (
  poduzece int, petgru int, nazgr varchar(40)
);

-- E. vrste placanja, partneri, trgovine, mjesta
create table if not exists tvrplac (
  poduzece int, sifplac int, nazplac varchar(40), ulupr int, vp int, sifplac2 int, status int default 0,
  sifpos int default 0, oznfis char(1)
);

create table if not exists tpartner (
  poduzece int, sifpart int, nazpart1 varchar(50), nazpart2 varchar(50), ulpart varchar(50), sifmje int,
  zirorac varchar(40), kontakt varchar(40), telefon varchar(30), fax varchar(30), napomena varchar(100),
  email varchar(60), url varchar(60), pdvbroj varchar(20), tipira int, vlapart int, tippart varchar(5),
  oib char(13)
);

create table if not exists k_tpartner (
  poduzece int, sifpart int, nazpart1 varchar(50), nazpart2 varchar(50), ulpart varchar(50), sifmje int,
  zirorac varchar(40), kontakt varchar(40), telefon varchar(30), fax varchar(30), napomena varchar(100),
  email varchar(60), url varchar(60), pdvbroj varchar(20), tipira int, vlapart int, tippart varchar(5),
  oib char(13)
);

create table if not exists ttrgovin (
  poduzece int, siftrg int, sifpart int, ira int
);

create table if not exists tmjesto (
  sifmje int, nazmje varchar(40), sifopc int
);

create table if not exists tdrzava (
  sifdrz int, kod2 char(2), kod3 char(3), nazdrz varchar(50)
);

create table if not exists tvrdokum (
  poduzece int, sifdok int, nazdok varchar(40), oj int
);

create table if not exists tvrprom (
  poduzece int, sifprom int, nazprom varchar(40), oznaka int, avans int
);

create table if not exists tobracpp (
  poduzece int, sifobrac int, nazobrac varchar(40)
);

create table if not exists torgjed (
  poduzece int, nivoorg int, siforgj int, nazorgj varchar(40)
);

-- F. brze tipke, ispis, poslovni prostor
create table if not exists tbrze_tipke (
  poduzece int, siftrg int, tipka int, plu char(30), opis1 varchar(20), opis2 varchar(20),
  cijena numeric(14,2), kolicina numeric(14,3), vidljiv int, size_x int, size_y int, boja_r int,
  boja_g int, boja_b int, font_size int
);

create table if not exists ttipke_cfg (
  poduzece int, konfiguracija int, tipka int, opis1 varchar(30), opis2 varchar(30), razmak int,
  cijena numeric(14,2), kolicina numeric(14,3), vidljiv int, size_x int, size_y int, boja_r int,
  boja_g int, boja_b int, font_size int, ikona varchar(100), ikona_r varchar(100), pozadina varchar(100),
  transparent int, opis1_x int, opis1_y int, opis2_x int, opis2_y int, boja_r1 int, boja_g1 int,
  boja_b1 int, r_icona int
);

create table if not exists tlogo (
  poduzece int, oj int, logoxl int, logoyl int, logoxs int, logoys int, logoposxl int, logoposyl int,
  logoposxs int, logoposys int, logoposxll int, logoposyll int, logoposxls int, logoposyls int,
  logoofsetl int, logoofsets int, filelong varchar(100), fileshort varchar(100)
);

create table if not exists traccfg (
  poduzece int, oj int, prije text, poslije text, zag text, daliprije int, daliposlije int, dalizag int
);

create table if not exists tprostor (
  poduzece int, oznaka_pp varchar(20), datum_primjene timestamp, ulica varchar(100), kbr varchar(4),
  dod_kbr varchar(4), posta varchar(12), naselje varchar(35), opcina varchar(35), adr_ostali varchar(100),
  radnovr varchar(1000), ozn_zat char(1), spec_nam varchar(1000), retry_num int, greska varchar(5000),
  zahtjev text, odgovor text, fistime bigint
);

create table if not exists teftpos (
  poduzece int, sifpos int, nazpos varchar(40), ipadresa varchar(40), port varchar(10)
);

create table if not exists k_tspec (
  poduzece int, siftrg int, sifkasa int, brojspec int, sifkov int, komada numeric(14,3), oper varchar(16),
  komentar varchar(32), vrikov numeric(14,2)
);

-- G. knjige koje puni Z izvjestaj
create table if not exists trgok (
  poduzece int, godina int, siftrg int, redbr int, datknjiz date, dobavljac int, bropri int,
  brdost varchar(40), mpvribez numeric(14,2), vpor numeric(14,2), mpvrije numeric(14,2),
  zobrac numeric(14,2), zo int, status int, brupl int, ira int, kasaz int
);

create table if not exists tira (
  poduzece int, oj int, godina int, redbri int, brofak int, datfak date, datdvo date, sifpart int,
  maticni varchar(20), sifpor int, iznos numeric(14,2), neoporez numeric(14,2), neizvoz numeric(14,2),
  neostalo numeric(14,2), cl15osnov numeric(14,2), cl15porez numeric(14,2), kposnov numeric(14,2),
  kpporez numeric(14,2), rjeseno numeric(14,2), autom numeric(14,2), broobr numeric(14,2),
  opisfak varchar(100), automsk int, nulaosn numeric(14,2), autosk int, autook int,
  t10osnov numeric(14,2), t10porez numeric(14,2), dev int, iznosd numeric(14,2), netuzem numeric(14,2),
  t23osnov numeric(14,2), t23porez numeric(14,2), t25osnov numeric(14,2), t25porez numeric(14,2),
  sifras int, autogk int, rj int, t5osnov numeric(14,2), t5porez numeric(14,2), ne11b int, sifosl int,
  siftran int, redbru int, test int, t13osnov numeric(14,2), t13porez numeric(14,2), brrac int,
  prostor varchar(20), napl_ur int
);

-- H. predlosci (DBDump)
create table if not exists tchk_t (
  program varchar(20), redni int, opis varchar(80), status int
);

create table if not exists tcheck_t (
  program varchar(20), id varchar(30), sifra varchar(250), naziv varchar(250)
);

create table if not exists tvrdokum_t (
  sifdok int, nazdok varchar(40), oj int
);

create table if not exists tvrkalk_t (
  sifkalk int, nazkalk varchar(40)
);

create table if not exists tdjelat_t (
  sifdje int, nazdje varchar(40)
);

create table if not exists tindik_ok_t (
  indik int, sifkis int
);

create table if not exists tsystab_ok_t (
  sifkni int, sifun int, nazkni varchar(40), kolona varchar(40), naztab varchar(40), nazpol varchar(40)
);

-- dnevnik programa (Fun.progLog)
create table if not exists tproglog (
  poduzece int, nivo int, skladiste int, trgovina int, godina int, status int, operater varchar(20),
  program varchar(30), tekst varchar(1000), datum timestamp
);

-- sifrarnici ekrana za odrzavanje (Mp09p01, Mp10p01, Mp15p01, Vp01p01, Vp01p02)
create table if not exists tzupanija (
  sifzup int, nazzup varchar(40)
);

create table if not exists topcina (
  sifopc int, nazopc varchar(40), sifzup int
);

create table if not exists tkasa (
  poduzece int, siftrg int, sifkasa int, nazkasa varchar(40)
);

create table if not exists tvaluta (
  sifval int, oznval varchar(10), nazval varchar(40)
);

create table if not exists ttecaj (
  datum date, sifval int, tecaj numeric(14,6)
);
