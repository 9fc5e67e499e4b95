package com.albenex.fmplayer;
import android.support.annotation.DimenRes;

/**
 * Holds int constants that identify dimension resources, grouped by resource type in nested
 * classes. Each field is a static final int set to a literal, so Java treats it as a compile-time
 * constant. That means it can be used in annotation attributes and switch labels, and its value is
 * copied into every class that reads it. If a value here changes, every class that uses it must be
 * recompiled, or it keeps the old number.
 */
public final class R2 {
  /**
   * Holds the 359 dimension ids, running from 0x7f0801e5 for px_329 to 0x7f08034b for px_651. Each
   * id is exactly one more than the one before it, with no gaps. The ids follow the order of the
   * field names compared as strings, not as numbers.
   */
  public static final class dimen {
    @DimenRes
    public static final int px_329=0x7f0801e5;

    /**
     * px_33 comes after px_329 because names are compared one character at a time: "px_33" sorts
     * after "px_329" since '3' is greater than '2'. Its id, 0x7f0801e6, is one more than px_329's.
     */
    @DimenRes
    public static final int px_33=0x7f0801e6;

    @DimenRes
    public static final int px_330=0x7f0801e7;

    @DimenRes
    public static final int px_331=0x7f0801e8;

    @DimenRes
    public static final int px_332=0x7f0801e9;

    @DimenRes
    public static final int px_333=0x7f0801ea;

    @DimenRes
    public static final int px_334=0x7f0801eb;

    @DimenRes
    public static final int px_335=0x7f0801ec;

    @DimenRes
    public static final int px_336=0x7f0801ed;

    @DimenRes
    public static final int px_337=0x7f0801ee;

    @DimenRes
    public static final int px_338=0x7f0801ef;

    @DimenRes
    public static final int px_339=0x7f0801f0;

    /**
     * The same string order puts px_34 (0x7f0801f1) right after px_339 (0x7f0801f0), and before
     * px_340 (0x7f0801f2). A name with fewer digits sorts before the longer names that start with
     * it.
     */
    @DimenRes
    public static final int px_34=0x7f0801f1;

    @DimenRes
    public static final int px_340=0x7f0801f2;

    @DimenRes
    public static final int px_341=0x7f0801f3;

    @DimenRes
    public static final int px_342=0x7f0801f4;

    @DimenRes
    public static final int px_343=0x7f0801f5;

    @DimenRes
    public static final int px_344=0x7f0801f6;

    @DimenRes
    public static final int px_345=0x7f0801f7;

    @DimenRes
    public static final int px_346=0x7f0801f8;

    @DimenRes
    public static final int px_347=0x7f0801f9;

    @DimenRes
    public static final int px_348=0x7f0801fa;

    @DimenRes
    public static final int px_349=0x7f0801fb;

    @DimenRes
    public static final int px_35=0x7f0801fc;

    @DimenRes
    public static final int px_350=0x7f0801fd;

    @DimenRes
    public static final int px_351=0x7f0801fe;

    @DimenRes
    public static final int px_352=0x7f0801ff;

    @DimenRes
    public static final int px_353=0x7f080200;

    @DimenRes
    public static final int px_354=0x7f080201;

    @DimenRes
    public static final int px_355=0x7f080202;

    @DimenRes
    public static final int px_356=0x7f080203;

    @DimenRes
    public static final int px_357=0x7f080204;

    @DimenRes
    public static final int px_358=0x7f080205;

    @DimenRes
    public static final int px_359=0x7f080206;

    @DimenRes
    public static final int px_36=0x7f080207;

    @DimenRes
    public static final int px_360=0x7f080208;

    @DimenRes
    public static final int px_361=0x7f080209;

    @DimenRes
    public static final int px_362=0x7f08020a;

    @DimenRes
    public static final int px_363=0x7f08020b;

    @DimenRes
    public static final int px_364=0x7f08020c;

    @DimenRes
    public static final int px_365=0x7f08020d;

    @DimenRes
    public static final int px_366=0x7f08020e;

    @DimenRes
    public static final int px_367=0x7f08020f;

    @DimenRes
    public static final int px_368=0x7f080210;

    @DimenRes
    public static final int px_369=0x7f080211;

    @DimenRes
    public static final int px_37=0x7f080212;

    @DimenRes
    public static final int px_370=0x7f080213;

    @DimenRes
    public static final int px_371=0x7f080214;

    @DimenRes
    public static final int px_372=0x7f080215;

    @DimenRes
    public static final int px_373=0x7f080216;

    @DimenRes
    public static final int px_374=0x7f080217;

    @DimenRes
    public static final int px_375=0x7f080218;

    @DimenRes
    public static final int px_376=0x7f080219;

    @DimenRes
    public static final int px_377=0x7f08021a;

    @DimenRes
    public static final int px_378=0x7f08021b;

    @DimenRes
    public static final int px_379=0x7f08021c;

    @DimenRes
    public static final int px_38=0x7f08021d;

    @DimenRes
    public static final int px_380=0x7f08021e;

    @DimenRes
    public static final int px_381=0x7f08021f;

    @DimenRes
    public static final int px_382=0x7f080220;

    @DimenRes
    public static final int px_383=0x7f080221;

    @DimenRes
    public static final int px_384=0x7f080222;

    @DimenRes
    public static final int px_385=0x7f080223;

    @DimenRes
    public static final int px_386=0x7f080224;

    @DimenRes
    public static final int px_387=0x7f080225;

    @DimenRes
    public static final int px_388=0x7f080226;

    @DimenRes
    public static final int px_389=0x7f080227;

    @DimenRes
    public static final int px_39=0x7f080228;

    @DimenRes
    public static final int px_390=0x7f080229;

    @DimenRes
    public static final int px_391=0x7f08022a;

    @DimenRes
    public static final int px_392=0x7f08022b;

    @DimenRes
    public static final int px_393=0x7f08022c;

    @DimenRes
    public static final int px_394=0x7f08022d;

    @DimenRes
    public static final int px_395=0x7f08022e;

    @DimenRes
    public static final int px_396=0x7f08022f;

    @DimenRes
    public static final int px_397=0x7f080230;

    @DimenRes
    public static final int px_398=0x7f080231;

    @DimenRes
    public static final int px_399=0x7f080232;

    /**
     * px_4 sits between px_399 and px_40, so its id, 0x7f080233, falls between 0x7f080232 and
     * 0x7f080234. Reading the neighbours' ids to work out a missing one only works if this string
     * order is followed.
     */
    @DimenRes
    public static final int px_4=0x7f080233;

    @DimenRes
    public static final int px_40=0x7f080234;

    @DimenRes
    public static final int px_400=0x7f080235;

    @DimenRes
    public static final int px_401=0x7f080236;

    @DimenRes
    public static final int px_402=0x7f080237;

    @DimenRes
    public static final int px_403=0x7f080238;

    @DimenRes
    public static final int px_404=0x7f080239;

    @DimenRes
    public static final int px_405=0x7f08023a;

    @DimenRes
    public static final int px_406=0x7f08023b;

    @DimenRes
    public static final int px_407=0x7f08023c;

    @DimenRes
    public static final int px_408=0x7f08023d;

    @DimenRes
    public static final int px_409=0x7f08023e;

    @DimenRes
    public static final int px_41=0x7f08023f;

    @DimenRes
    public static final int px_410=0x7f080240;

    @DimenRes
    public static final int px_411=0x7f080241;

    @DimenRes
    public static final int px_412=0x7f080242;

    @DimenRes
    public static final int px_413=0x7f080243;

    @DimenRes
    public static final int px_414=0x7f080244;

    @DimenRes
    public static final int px_415=0x7f080245;

    @DimenRes
    public static final int px_416=0x7f080246;

    @DimenRes
    public static final int px_417=0x7f080247;

    @DimenRes
    public static final int px_418=0x7f080248;

    @DimenRes
    public static final int px_419=0x7f080249;

    @DimenRes
    public static final int px_42=0x7f08024a;

    @DimenRes
    public static final int px_420=0x7f08024b;

    @DimenRes
    public static final int px_421=0x7f08024c;

    @DimenRes
    public static final int px_422=0x7f08024d;

    @DimenRes
    public static final int px_423=0x7f08024e;

    @DimenRes
    public static final int px_424=0x7f08024f;

    @DimenRes
    public static final int px_425=0x7f080250;

    @DimenRes
    public static final int px_426=0x7f080251;

    @DimenRes
    public static final int px_427=0x7f080252;

    @DimenRes
    public static final int px_428=0x7f080253;

    @DimenRes
    public static final int px_429=0x7f080254;

    @DimenRes
    public static final int px_43=0x7f080255;

    @DimenRes
    public static final int px_430=0x7f080256;

    @DimenRes
    public static final int px_431=0x7f080257;

    @DimenRes
    public static final int px_432=0x7f080258;

    @DimenRes
    public static final int px_433=0x7f080259;

    @DimenRes
    public static final int px_434=0x7f08025a;

    @DimenRes
    public static final int px_435=0x7f08025b;

    @DimenRes
    public static final int px_436=0x7f08025c;

    @DimenRes
    public static final int px_437=0x7f08025d;

    @DimenRes
    public static final int px_438=0x7f08025e;

    @DimenRes
    public static final int px_439=0x7f08025f;

    @DimenRes
    public static final int px_44=0x7f080260;

    @DimenRes
    public static final int px_440=0x7f080261;

    @DimenRes
    public static final int px_441=0x7f080262;

    @DimenRes
    public static final int px_442=0x7f080263;

    @DimenRes
    public static final int px_443=0x7f080264;

    @DimenRes
    public static final int px_444=0x7f080265;

    @DimenRes
    public static final int px_445=0x7f080266;

    @DimenRes
    public static final int px_446=0x7f080267;

    @DimenRes
    public static final int px_447=0x7f080268;

    @DimenRes
    public static final int px_448=0x7f080269;

    @DimenRes
    public static final int px_449=0x7f08026a;

    @DimenRes
    public static final int px_45=0x7f08026b;

    @DimenRes
    public static final int px_450=0x7f08026c;

    @DimenRes
    public static final int px_451=0x7f08026d;

    @DimenRes
    public static final int px_452=0x7f08026e;

    @DimenRes
    public static final int px_453=0x7f08026f;

    @DimenRes
    public static final int px_454=0x7f080270;

    @DimenRes
    public static final int px_455=0x7f080271;

    @DimenRes
    public static final int px_456=0x7f080272;

    @DimenRes
    public static final int px_457=0x7f080273;

    @DimenRes
    public static final int px_458=0x7f080274;

    @DimenRes
    public static final int px_459=0x7f080275;

    @DimenRes
    public static final int px_46=0x7f080276;

    @DimenRes
    public static final int px_460=0x7f080277;

    @DimenRes
    public static final int px_461=0x7f080278;

    @DimenRes
    public static final int px_462=0x7f080279;

    @DimenRes
    public static final int px_463=0x7f08027a;

    @DimenRes
    public static final int px_464=0x7f08027b;

    @DimenRes
    public static final int px_465=0x7f08027c;

    @DimenRes
    public static final int px_466=0x7f08027d;

    @DimenRes
    public static final int px_467=0x7f08027e;

    @DimenRes
    public static final int px_468=0x7f08027f;

    @DimenRes
    public static final int px_469=0x7f080280;

    @DimenRes
    public static final int px_47=0x7f080281;

    @DimenRes
    public static final int px_470=0x7f080282;

    @DimenRes
    public static final int px_471=0x7f080283;

    @DimenRes
    public static final int px_472=0x7f080284;

    @DimenRes
    public static final int px_473=0x7f080285;

    @DimenRes
    public static final int px_474=0x7f080286;

    @DimenRes
    public static final int px_475=0x7f080287;

    @DimenRes
    public static final int px_476=0x7f080288;

    @DimenRes
    public static final int px_477=0x7f080289;

    @DimenRes
    public static final int px_478=0x7f08028a;

    @DimenRes
    public static final int px_479=0x7f08028b;

    @DimenRes
    public static final int px_48=0x7f08028c;

    @DimenRes
    public static final int px_480=0x7f08028d;

    @DimenRes
    public static final int px_481=0x7f08028e;

    @DimenRes
    public static final int px_482=0x7f08028f;

    @DimenRes
    public static final int px_483=0x7f080290;

    @DimenRes
    public static final int px_484=0x7f080291;

    @DimenRes
    public static final int px_485=0x7f080292;

    @DimenRes
    public static final int px_486=0x7f080293;

    @DimenRes
    public static final int px_487=0x7f080294;

    @DimenRes
    public static final int px_488=0x7f080295;

    @DimenRes
    public static final int px_489=0x7f080296;

    @DimenRes
    public static final int px_49=0x7f080297;

    @DimenRes
    public static final int px_490=0x7f080298;

    @DimenRes
    public static final int px_491=0x7f080299;

    @DimenRes
    public static final int px_492=0x7f08029a;

    @DimenRes
    public static final int px_493=0x7f08029b;

    @DimenRes
    public static final int px_494=0x7f08029c;

    @DimenRes
    public static final int px_495=0x7f08029d;

    @DimenRes
    public static final int px_496=0x7f08029e;

    @DimenRes
    public static final int px_497=0x7f08029f;

    @DimenRes
    public static final int px_498=0x7f0802a0;

    @DimenRes
    public static final int px_499=0x7f0802a1;

    /**
     * px_5 (0x7f0802a2) follows px_499 (0x7f0802a1) and comes before px_50 (0x7f0802a3), for the
     * same string-order reason as px_4.
     */
    @DimenRes
    public static final int px_5=0x7f0802a2;

    @DimenRes
    public static final int px_50=0x7f0802a3;

    @DimenRes
    public static final int px_500=0x7f0802a4;

    @DimenRes
    public static final int px_501=0x7f0802a5;

    @DimenRes
    public static final int px_502=0x7f0802a6;

    @DimenRes
    public static final int px_503=0x7f0802a7;

    @DimenRes
    public static final int px_504=0x7f0802a8;

    @DimenRes
    public static final int px_505=0x7f0802a9;

    @DimenRes
    public static final int px_506=0x7f0802aa;

    @DimenRes
    public static final int px_507=0x7f0802ab;

    @DimenRes
    public static final int px_508=0x7f0802ac;

    @DimenRes
    public static final int px_509=0x7f0802ad;

    @DimenRes
    public static final int px_51=0x7f0802ae;

    @DimenRes
    public static final int px_510=0x7f0802af;

    @DimenRes
    public static final int px_511=0x7f0802b0;

    @DimenRes
    public static final int px_512=0x7f0802b1;

    @DimenRes
    public static final int px_513=0x7f0802b2;

    @DimenRes
    public static final int px_514=0x7f0802b3;

    @DimenRes
    public static final int px_515=0x7f0802b4;

    @DimenRes
    public static final int px_516=0x7f0802b5;

    @DimenRes
    public static final int px_517=0x7f0802b6;

    @DimenRes
    public static final int px_518=0x7f0802b7;

    @DimenRes
    public static final int px_519=0x7f0802b8;

    @DimenRes
    public static final int px_52=0x7f0802b9;

    @DimenRes
    public static final int px_520=0x7f0802ba;

    @DimenRes
    public static final int px_521=0x7f0802bb;

    @DimenRes
    public static final int px_522=0x7f0802bc;

    @DimenRes
    public static final int px_523=0x7f0802bd;

    @DimenRes
    public static final int px_524=0x7f0802be;

    @DimenRes
    public static final int px_525=0x7f0802bf;

    @DimenRes
    public static final int px_526=0x7f0802c0;

    @DimenRes
    public static final int px_527=0x7f0802c1;

    @DimenRes
    public static final int px_528=0x7f0802c2;

    @DimenRes
    public static final int px_529=0x7f0802c3;

    @DimenRes
    public static final int px_53=0x7f0802c4;

    @DimenRes
    public static final int px_530=0x7f0802c5;

    @DimenRes
    public static final int px_531=0x7f0802c6;

    @DimenRes
    public static final int px_532=0x7f0802c7;

    @DimenRes
    public static final int px_533=0x7f0802c8;

    @DimenRes
    public static final int px_534=0x7f0802c9;

    @DimenRes
    public static final int px_535=0x7f0802ca;

    @DimenRes
    public static final int px_536=0x7f0802cb;

    @DimenRes
    public static final int px_537=0x7f0802cc;

    @DimenRes
    public static final int px_538=0x7f0802cd;

    @DimenRes
    public static final int px_539=0x7f0802ce;

    @DimenRes
    public static final int px_54=0x7f0802cf;

    @DimenRes
    public static final int px_540=0x7f0802d0;

    @DimenRes
    public static final int px_541=0x7f0802d1;

    @DimenRes
    public static final int px_542=0x7f0802d2;

    @DimenRes
    public static final int px_543=0x7f0802d3;

    @DimenRes
    public static final int px_544=0x7f0802d4;

    @DimenRes
    public static final int px_545=0x7f0802d5;

    @DimenRes
    public static final int px_546=0x7f0802d6;

    @DimenRes
    public static final int px_547=0x7f0802d7;

    @DimenRes
    public static final int px_548=0x7f0802d8;

    @DimenRes
    public static final int px_549=0x7f0802d9;

    @DimenRes
    public static final int px_55=0x7f0802da;

    @DimenRes
    public static final int px_550=0x7f0802db;

    @DimenRes
    public static final int px_551=0x7f0802dc;

    @DimenRes
    public static final int px_552=0x7f0802dd;

    @DimenRes
    public static final int px_553=0x7f0802de;

    @DimenRes
    public static final int px_554=0x7f0802df;

    @DimenRes
    public static final int px_555=0x7f0802e0;

    @DimenRes
    public static final int px_556=0x7f0802e1;

    @DimenRes
    public static final int px_557=0x7f0802e2;

    @DimenRes
    public static final int px_558=0x7f0802e3;

    @DimenRes
    public static final int px_559=0x7f0802e4;

    @DimenRes
    public static final int px_56=0x7f0802e5;

    @DimenRes
    public static final int px_560=0x7f0802e6;

    @DimenRes
    public static final int px_561=0x7f0802e7;

    @DimenRes
    public static final int px_562=0x7f0802e8;

    @DimenRes
    public static final int px_563=0x7f0802e9;

    @DimenRes
    public static final int px_564=0x7f0802ea;

    @DimenRes
    public static final int px_565=0x7f0802eb;

    @DimenRes
    public static final int px_566=0x7f0802ec;

    @DimenRes
    public static final int px_567=0x7f0802ed;

    @DimenRes
    public static final int px_568=0x7f0802ee;

    @DimenRes
    public static final int px_569=0x7f0802ef;

    @DimenRes
    public static final int px_57=0x7f0802f0;

    @DimenRes
    public static final int px_570=0x7f0802f1;

    @DimenRes
    public static final int px_571=0x7f0802f2;

    @DimenRes
    public static final int px_572=0x7f0802f3;

    @DimenRes
    public static final int px_573=0x7f0802f4;

    @DimenRes
    public static final int px_574=0x7f0802f5;

    @DimenRes
    public static final int px_575=0x7f0802f6;

    @DimenRes
    public static final int px_576=0x7f0802f7;

    @DimenRes
    public static final int px_577=0x7f0802f8;

    @DimenRes
    public static final int px_578=0x7f0802f9;

    @DimenRes
    public static final int px_579=0x7f0802fa;

    @DimenRes
    public static final int px_58=0x7f0802fb;

    @DimenRes
    public static final int px_580=0x7f0802fc;

    @DimenRes
    public static final int px_581=0x7f0802fd;

    @DimenRes
    public static final int px_582=0x7f0802fe;

    @DimenRes
    public static final int px_583=0x7f0802ff;

    @DimenRes
    public static final int px_584=0x7f080300;

    @DimenRes
    public static final int px_585=0x7f080301;

    @DimenRes
    public static final int px_586=0x7f080302;

    @DimenRes
    public static final int px_587=0x7f080303;

    @DimenRes
    public static final int px_588=0x7f080304;

    @DimenRes
    public static final int px_589=0x7f080305;

    @DimenRes
    public static final int px_59=0x7f080306;

    @DimenRes
    public static final int px_590=0x7f080307;

    @DimenRes
    public static final int px_591=0x7f080308;

    @DimenRes
    public static final int px_592=0x7f080309;

    @DimenRes
    public static final int px_593=0x7f08030a;

    @DimenRes
    public static final int px_594=0x7f08030b;

    @DimenRes
    public static final int px_595=0x7f08030c;

    @DimenRes
    public static final int px_596=0x7f08030d;

    @DimenRes
    public static final int px_597=0x7f08030e;

    @DimenRes
    public static final int px_598=0x7f08030f;

    @DimenRes
    public static final int px_599=0x7f080310;

    /**
     * px_6 (0x7f080311) follows px_599 (0x7f080310) and comes before px_60 (0x7f080312).
     */
    @DimenRes
    public static final int px_6=0x7f080311;

    @DimenRes
    public static final int px_60=0x7f080312;

    @DimenRes
    public static final int px_600=0x7f080313;

    @DimenRes
    public static final int px_601=0x7f080314;

    @DimenRes
    public static final int px_602=0x7f080315;

    @DimenRes
    public static final int px_603=0x7f080316;

    @DimenRes
    public static final int px_604=0x7f080317;

    @DimenRes
    public static final int px_605=0x7f080318;

    @DimenRes
    public static final int px_606=0x7f080319;

    @DimenRes
    public static final int px_607=0x7f08031a;

    @DimenRes
    public static final int px_608=0x7f08031b;

    @DimenRes
    public static final int px_609=0x7f08031c;

    @DimenRes
    public static final int px_61=0x7f08031d;

    @DimenRes
    public static final int px_610=0x7f08031e;

    @DimenRes
    public static final int px_611=0x7f08031f;

    @DimenRes
    public static final int px_612=0x7f080320;

    @DimenRes
    public static final int px_613=0x7f080321;

    @DimenRes
    public static final int px_614=0x7f080322;

    @DimenRes
    public static final int px_615=0x7f080323;

    @DimenRes
    public static final int px_616=0x7f080324;

    @DimenRes
    public static final int px_617=0x7f080325;

    @DimenRes
    public static final int px_618=0x7f080326;

    @DimenRes
    public static final int px_619=0x7f080327;

    @DimenRes
    public static final int px_62=0x7f080328;

    @DimenRes
    public static final int px_620=0x7f080329;

    @DimenRes
    public static final int px_621=0x7f08032a;

    @DimenRes
    public static final int px_622=0x7f08032b;

    @DimenRes
    public static final int px_623=0x7f08032c;

    @DimenRes
    public static final int px_624=0x7f08032d;

    @DimenRes
    public static final int px_625=0x7f08032e;

    @DimenRes
    public static final int px_626=0x7f08032f;

    @DimenRes
    public static final int px_627=0x7f080330;

    @DimenRes
    public static final int px_628=0x7f080331;

    @DimenRes
    public static final int px_629=0x7f080332;

    @DimenRes
    public static final int px_63=0x7f080333;

    @DimenRes
    public static final int px_630=0x7f080334;

    @DimenRes
    public static final int px_631=0x7f080335;

    @DimenRes
    public static final int px_632=0x7f080336;

    @DimenRes
    public static final int px_633=0x7f080337;

    @DimenRes
    public static final int px_634=0x7f080338;

    @DimenRes
    public static final int px_635=0x7f080339;

    @DimenRes
    public static final int px_636=0x7f08033a;

    @DimenRes
    public static final int px_637=0x7f08033b;

    @DimenRes
    public static final int px_638=0x7f08033c;

    @DimenRes
    public static final int px_639=0x7f08033d;

    @DimenRes
    public static final int px_64=0x7f08033e;

    @DimenRes
    public static final int px_640=0x7f08033f;

    @DimenRes
    public static final int px_641=0x7f080340;

    @DimenRes
    public static final int px_642=0x7f080341;

    @DimenRes
    public static final int px_643=0x7f080342;

    @DimenRes
    public static final int px_644=0x7f080343;

    @DimenRes
    public static final int px_645=0x7f080344;

    @DimenRes
    public static final int px_646=0x7f080345;

    @DimenRes
    public static final int px_647=0x7f080346;

    @DimenRes
    public static final int px_648=0x7f080347;

    @DimenRes
    public static final int px_649=0x7f080348;

    @DimenRes
    public static final int px_65=0x7f080349;

    @DimenRes
    public static final int px_650=0x7f08034a;

    /**
     * px_651 is the last field, with the highest id in this class, 0x7f08034b. If another field is
     * added after it, its id is expected to be 0x7f08034c to keep the run unbroken. That only
     * holds if its name sorts after "px_651".
     */
    @DimenRes
    public static final int px_651=0x7f08034b;

  }



}
