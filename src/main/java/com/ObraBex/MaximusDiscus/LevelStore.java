/*
 * Builds the game's level configurations and keeps them in one shared, process-wide map, keyed by
 * strings of the form mode:stage:level. InitialiseLevels has to run first. It derives two platform
 * layouts from a cached bitmap, calls the private Make* factories, sets per-level flags such as
 * _skipArmoury, _isLastInArea and _isLastLevel, and registers the results under ARCADE, MINIGAME
 * and CONQUEROR keys. After that, callers fetch levels with GetLevel, find where a CONQUEROR area
 * ends with GetNumberOfLevelsInArea, and rewrite the nsp player's loadout or health in place
 * through DoArcadeEquip, DoSurvivalEquip and SetSurvivalHealth. Random colours, backgrounds and
 * discus profiles come from one shared Random field, while weapon picks and block layouts use a
 * fresh Random created inside each factory call.
 */
package com.ObraBex.MaximusDiscus;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.ObraBex.Config.LevelConfig;
import com.ObraBex.Config.LevelModelConfig;
import com.ObraBex.Config.LevelRepresentationConfig;
import com.ObraBex.Config.PlatformConfig;
import com.ObraBex.Config.PlayerConfig;
import com.ObraBex.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public class LevelStore
{
    /**
     * Maps each level key to its config. Keys come from GetLevelHash. One LevelConfig object can
     * sit under more than one key: CONQUEROR 1:2 and 1:3 both hold level2, so a change made
     * through one key shows through the other. Storing under an existing key replaces the earlier
     * entry.
     */
    public HashMap<String, LevelConfig> _levels = new HashMap<String, LevelConfig>();

    /**
     * Created eagerly when the class initialises, so getInstance never needs a lazy null check.
     * The private constructor keeps this the only instance, and InitialiseLevels registers through
     * it.
     */
    private static LevelStore ourInstance = new LevelStore();
    /**
     * Shared by GetRandomBackground, GetRandomConstrainedBackground, GetRandomColour and
     * GetRandomDiscus. Weapon and block pickers create their own local Random, so their draws do
     * not consume values from this generator.
     */
    private Random _randomGen = new Random();

    public static LevelStore getInstance()
    {
        return ourInstance;
    }

    private LevelStore()
    {
    }

    /**
     * Stores lc by reference, replacing any level already stored under the same key. Later edits
     * to lc are therefore seen by GetLevel and by the equip methods.
     */
    public void AddLevel(String levelHash, LevelConfig lc)
    {
        _levels.put(levelHash, lc);
    }

    /**
     * Writes the two flags onto lc after storing it. The map holds the same reference, so the
     * order of the put and the flag writes makes no difference. These flags are what
     * GetNumberOfLevelsInArea stops on when it measures an area.
     */
    public void AddLevel(String levelHash, LevelConfig lc, boolean isLastInArea, boolean isLastLevel )
    {
        _levels.put(levelHash, lc);
        lc._isLastInArea = isLastInArea;
        lc._isLastLevel = isLastLevel;
    }

    /**
     * Wraps separately built model and representation halves in a new LevelConfig before storing
     * it under the key.
     */
    public void AddLevel(String levelHash, LevelModelConfig lmc, LevelRepresentationConfig lrc)
    {
        _levels.put(levelHash, new LevelConfig(lmc, lrc));
    }

    /**
     * Returns null for a key that was never stored. Keys are compared as exact, case-sensitive
     * strings, so "arcade:-1:1" does not find "ARCADE:-1:1".
     */
    public LevelConfig GetLevel(String levelHash)
    {
        return _levels.get(levelHash);
    }

    /**
     * Replaces the nsp weapon list and deflector type on levels 1 through 10 of gameMode, using
     * stage -1 keys such as "ARCADE:-1:3". All ten keys must exist: get returns null for a missing
     * one and the field write then throws. After InitialiseLevels, the ARCADE mode has exactly
     * these ten keys.
     */
    public void DoArcadeEquip(int [] chosenWeapons, int deflectorType, String gameMode)
    {
        for(int i = 1; i<=10; i++)
        {
            // clone gives each level its own copy of the array, so a later edit to chosenWeapons,
            // or to one level's list, leaves the other nine levels unchanged.
            _levels.get(GetLevelHash(gameMode,i))._modelConfig._nsp._weaponTypes = chosenWeapons.clone();
            _levels.get(GetLevelHash(gameMode,i))._modelConfig._nsp._deflectorType = deflectorType;
        }
    }

    /**
     * Applies the same loadout to the single level stored under "SURVIVAL:-1:888". A level must
     * already be stored there through AddLevel; otherwise get returns null and the write throws.
     */
    public void DoSurvivalEquip(int [] chosenWeapons, int deflectorType)
    {
        _levels.get(GetLevelHash("SURVIVAL",888))._modelConfig._nsp._weaponTypes = chosenWeapons.clone();
        _levels.get(GetLevelHash("SURVIVAL",888))._modelConfig._nsp._deflectorType = deflectorType;
    }

    /**
     * Stores remainingHealth as the nsp starting health of the SURVIVAL level, so the next round
     * begins from that value. The value is written as given, with no check for zero or negative
     * numbers.
     */
    public void SetSurvivalHealth(int remainingHealth)
    {
        _levels.get(GetLevelHash("SURVIVAL", 888))._modelConfig._nsp._startingHealth = remainingHealth;
    }

    /**
     * Builds and registers the levels. It must run before GetLevel, the equip methods or
     * GetNumberOfLevelsInArea, and only after EntityRepresentationCache holds its nsp platform
     * bitmap, because pb.getHeight() is called on it. Running it again creates fresh objects,
     * rerolls every random choice and replaces map entries key by key.
     */
    public void InitialiseLevels()
    {
        final int NO_OF_PLATFORMS = 4;

        // Both sides size their platforms from this one bitmap, so nsp and fsp platforms get the
        // same height and width.
        Bitmap pb  = EntityRepresentationCache.getInstance()._nspPlatformBitmap;
        // Linking 0-1, 1-2 and 2-3 chains the four platforms in a row. Platforms 0 and 3 each get
        // one neighbour and platforms 1 and 2 get two. The starting platform id 1 from
        // GetStandardPlayerConfig falls inside this range.
        PlatformConfig nspPlatformConfig = new PlatformConfig(pb.getHeight(), pb.getWidth(), NO_OF_PLATFORMS);
        nspPlatformConfig.SetPlatformNeighbours(0,1);
        nspPlatformConfig.SetPlatformNeighbours(1,2);
        nspPlatformConfig.SetPlatformNeighbours(2,3);
        // The fsp side gets its own PlatformConfig object with the same chain. Every level built
        // below shares these two objects, so changing either one after this point changes it for
        // all levels.
        PlatformConfig fspPlatformConfig = new PlatformConfig(pb.getHeight(), pb.getWidth(), NO_OF_PLATFORMS);
        fspPlatformConfig.SetPlatformNeighbours(0,1);
        fspPlatformConfig.SetPlatformNeighbours(1,2);
        fspPlatformConfig.SetPlatformNeighbours(2,3);

        // This single win-condition object goes to every story, arcade and tournament factory, so
        // those levels share it. Mini-games create their own conditions.
        IWinCondition standardPlayerDeath = new PlayerDeath();

        // All story and boss levels are built up front. Flags are set and registration happens
        // further down, often in a different order from the build order here.
        LevelConfig homoLevel        = MakeHomoLevel(nspPlatformConfig, fspPlatformConfig, standardPlayerDeath);
        LevelConfig shadowLevel      = MakeShadowLevel(nspPlatformConfig, fspPlatformConfig, standardPlayerDeath);
        MakeShadowLevel2(nspPlatformConfig, fspPlatformConfig, standardPlayerDeath);
        LevelConfig electroLevel     = MakeElectroLevel(nspPlatformConfig, fspPlatformConfig, standardPlayerDeath);
        LevelConfig clustoLevel      = MakeClustoLevel(nspPlatformConfig, fspPlatformConfig, standardPlayerDeath);
        LevelConfig rapidoLevel      = MakeRapidoLevel(nspPlatformConfig, fspPlatformConfig, standardPlayerDeath);
        LevelConfig solarusLevel     = MakeSolarusLevel(nspPlatformConfig, fspPlatformConfig, standardPlayerDeath);
        LevelConfig solarusLevel2    = MakeSolarusLevel2(nspPlatformConfig, fspPlatformConfig, standardPlayerDeath);
        LevelConfig imitusLevel      = MakeImitusLevel(nspPlatformConfig, fspPlatformConfig, standardPlayerDeath);
        LevelConfig level1 = MakeLevel1(nspPlatformConfig, fspPlatformConfig, standardPlayerDeath);
        LevelConfig level2 = MakeLevel2(nspPlatformConfig, fspPlatformConfig, standardPlayerDeath);
        LevelConfig level3 = MakeLevel3(nspPlatformConfig, fspPlatformConfig, standardPlayerDeath);
        LevelConfig level4 = MakeLevel4(nspPlatformConfig, fspPlatformConfig, standardPlayerDeath);
        LevelConfig level5 = MakeLevel5(nspPlatformConfig, fspPlatformConfig, standardPlayerDeath);
        LevelConfig level6 = MakeLevel6(nspPlatformConfig, fspPlatformConfig, standardPlayerDeath);
        LevelConfig level7 = MakeLevel7(nspPlatformConfig, fspPlatformConfig, standardPlayerDeath);
        LevelConfig level8 = MakeLevel8(nspPlatformConfig, fspPlatformConfig, standardPlayerDeath);
        LevelConfig level9 = MakeLevel9(nspPlatformConfig, fspPlatformConfig, standardPlayerDeath);
        LevelConfig level10 = MakeLevel10(nspPlatformConfig, fspPlatformConfig, standardPlayerDeath);
        LevelConfig level11 = MakeLevel11(nspPlatformConfig, fspPlatformConfig, standardPlayerDeath);
        LevelConfig level12 = MakeLevel12(nspPlatformConfig, fspPlatformConfig, standardPlayerDeath);
        LevelConfig level13 = MakeLevel13(nspPlatformConfig, fspPlatformConfig, standardPlayerDeath);
        LevelConfig level14 = MakeLevel14(nspPlatformConfig, fspPlatformConfig, standardPlayerDeath);
        LevelConfig level15 = MakeLevel15(nspPlatformConfig, fspPlatformConfig, standardPlayerDeath);
        // The clusto and electro random levels draw their weapon slots at build time. Their
        // loadouts then stay fixed until InitialiseLevels runs again.
        LevelConfig level15c1 = MakeRandomLevelClusto1(nspPlatformConfig, fspPlatformConfig, standardPlayerDeath);
        LevelConfig level15c2 = MakeRandomLevelClusto2(nspPlatformConfig, fspPlatformConfig, standardPlayerDeath);
        LevelConfig level15c3 = MakeRandomLevelClusto3(nspPlatformConfig, fspPlatformConfig, standardPlayerDeath);
        LevelConfig level16 = MakeLevel16(nspPlatformConfig, fspPlatformConfig, standardPlayerDeath);
        LevelConfig level17 = MakeLevel17(nspPlatformConfig, fspPlatformConfig, standardPlayerDeath);
        LevelConfig level18 = MakeLevel18(nspPlatformConfig, fspPlatformConfig, standardPlayerDeath);
        LevelConfig level19 = MakeLevel19(nspPlatformConfig, fspPlatformConfig, standardPlayerDeath);
        LevelConfig level20 = MakeLevel20(nspPlatformConfig, fspPlatformConfig, standardPlayerDeath);
        LevelConfig level21 = MakeLevel21(nspPlatformConfig, fspPlatformConfig, standardPlayerDeath);
        LevelConfig level22 = MakeRandomLevelElectro1(nspPlatformConfig, fspPlatformConfig, standardPlayerDeath);
        LevelConfig level23 = MakeRandomLevelElectro2(nspPlatformConfig, fspPlatformConfig, standardPlayerDeath);
        LevelConfig level24 = MakeRandomLevelElectro3(nspPlatformConfig, fspPlatformConfig, standardPlayerDeath);

        // Arcade run: random entries take difficulty 401, 402 or 403. Each then gets a background
        // that differs from the one or two arcade backgrounds before it, so neighbouring stages
        // rarely look alike.
        LevelConfig arcade1  = MakeArcade1(nspPlatformConfig, fspPlatformConfig, standardPlayerDeath);
        LevelConfig arcade2  = MakeRandomLevel(nspPlatformConfig, fspPlatformConfig, standardPlayerDeath,401);
        // Arcade1 always uses the stadium background and clusto is passed as the extra value. The
        // constraint therefore rules out stadium and clusto, leaving homo, rapido, electro or
        // junkyard night for arcade2.
        arcade2._representationConfig._backgroundResId = GetRandomConstrainedBackground(arcade1._representationConfig._backgroundResId, R.drawable.clustobackground);
        LevelConfig arcade3  = MakeRandomLevel(nspPlatformConfig, fspPlatformConfig, standardPlayerDeath,402);
        // Arcade1's stadium is the extra value here, so stadium and clusto stay excluded for
        // arcade3 too. For example, if arcade2 drew rapido, arcade3 gets homo, electro or junkyard
        // night.
        arcade3._representationConfig._backgroundResId = GetRandomConstrainedBackground(arcade2._representationConfig._backgroundResId, arcade1._representationConfig._backgroundResId);
        LevelConfig arcade4  = MakeRandomLevel(nspPlatformConfig, fspPlatformConfig, standardPlayerDeath,402);
        // From arcade4 on, neither excluded value has to be stadium or clusto. For example, if
        // arcade3 is electro and arcade2 is homo, the draw accepts clusto, rapido, junkyard night
        // or stadium.
        arcade4._representationConfig._backgroundResId = GetRandomConstrainedBackground(arcade3._representationConfig._backgroundResId, arcade2._representationConfig._backgroundResId);
        // Arcade5 keeps the electro background set in MakeArcade5. Arcade6 and arcade7 are then
        // constrained against it and against the background before it.
        LevelConfig arcade5  = MakeArcade5(nspPlatformConfig, fspPlatformConfig, standardPlayerDeath);
        LevelConfig arcade6  = MakeRandomLevel(nspPlatformConfig, fspPlatformConfig, standardPlayerDeath,403);
        arcade6._representationConfig._backgroundResId = GetRandomConstrainedBackground(arcade5._representationConfig._backgroundResId, arcade4._representationConfig._backgroundResId);
        LevelConfig arcade7  = MakeRandomLevel(nspPlatformConfig, fspPlatformConfig, standardPlayerDeath,403);
        arcade7._representationConfig._backgroundResId = GetRandomConstrainedBackground(arcade6._representationConfig._backgroundResId, arcade5._representationConfig._backgroundResId);
        // Arcade8's homo background from its factory is replaced by a constrained draw. Arcade9
        // and arcade10 keep the backgrounds their factories set.
        LevelConfig arcade8 = MakeArcade8(nspPlatformConfig, fspPlatformConfig, standardPlayerDeath);
        arcade8._representationConfig._backgroundResId = GetRandomConstrainedBackground(arcade7._representationConfig._backgroundResId, arcade6._representationConfig._backgroundResId);
        LevelConfig arcade9 = MakeArcade9(nspPlatformConfig, fspPlatformConfig, standardPlayerDeath);
        LevelConfig arcade10 = MakeArcade10(nspPlatformConfig, fspPlatformConfig, standardPlayerDeath);
        // Arcade10 is the only ARCADE entry that gets _isLastLevel. No ARCADE entry sets
        // _isLastInArea.
        arcade10._isLastLevel = true;

        // Built here but registered further down, as slot 5 of the second CONQUEROR area.
        LevelConfig deflectorMiniGame10 = MakeDeflectorMiniGame(nspPlatformConfig, fspPlatformConfig, 10);

        // Arcade keys use the two-argument GetLevelHash, giving "ARCADE:-1:1" through
        // "ARCADE:-1:10". That is exactly the range DoArcadeEquip loops over.
        getInstance().AddLevel(GetLevelHash("ARCADE",1), arcade1);
        getInstance().AddLevel(GetLevelHash("ARCADE",2), arcade2);
        getInstance().AddLevel(GetLevelHash("ARCADE",3), arcade3);
        getInstance().AddLevel(GetLevelHash("ARCADE",4), arcade4);
        getInstance().AddLevel(GetLevelHash("ARCADE",5), arcade5);
        getInstance().AddLevel(GetLevelHash("ARCADE",6), arcade6);
        getInstance().AddLevel(GetLevelHash("ARCADE",7), arcade7);
        getInstance().AddLevel(GetLevelHash("ARCADE",8), arcade8);
        getInstance().AddLevel(GetLevelHash("ARCADE",9), arcade9);
        getInstance().AddLevel(GetLevelHash("ARCADE",10), arcade10);

        //MINIGAMES
        LevelConfig deflectorMiniGame25 = MakeDeflectorMiniGame(nspPlatformConfig, fspPlatformConfig, 25);
        // Lowers the nsp starting health of this MINIGAME entry from the standard 50 to 20.
        // Deflector mini-games placed inside CONQUEROR areas are separate objects and keep 50.
        deflectorMiniGame25._modelConfig._nsp._startingHealth = 20;

        LevelConfig deflectorMiniGame100 = MakeDeflectorMiniGame(nspPlatformConfig, fspPlatformConfig, 100);
        deflectorMiniGame100._modelConfig._nsp._startingHealth = 20;

        // Each call fills its block list with that many randomly placed blocks, 50 here and 100 in
        // the next call, drawn with the factory's own Random.
        LevelConfig blockBasher50 = MakeBlockMiniGameLevel(nspPlatformConfig, fspPlatformConfig, 50);
        LevelConfig blockBasher100 = MakeBlockMiniGameLevel(nspPlatformConfig, fspPlatformConfig, 100);

        // The survivor level starts the nsp player on health 1 and is registered below under
        // MINIGAME id 3.
        LevelConfig deflectorSurvivor = MakeDeflectorSurvivor(nspPlatformConfig, fspPlatformConfig);

        // Mini-game keys use stage -1 with the ids given here, for example "MINIGAME:-1:125".
        // Lookups must pass the same ids.
        getInstance().AddLevel(GetLevelHash("MINIGAME", 125), deflectorMiniGame25);
        getInstance().AddLevel(GetLevelHash("MINIGAME", 1100), deflectorMiniGame100);
        getInstance().AddLevel(GetLevelHash("MINIGAME", 250), blockBasher50);
        getInstance().AddLevel(GetLevelHash("MINIGAME", 2100), blockBasher100);
        getInstance().AddLevel(GetLevelHash("MINIGAME", 3), deflectorSurvivor);

        //TUTORIAL
        level1._skipArmoury = true;
        // Every tutorial level in area 1 gets _skipArmoury and music override 88. Level1 also gets
        // fsp starting health 35.
        level1._representationConfig._bgmOverride = 88;
        level1._modelConfig._fsp._startingHealth = 35;

        // CONQUEROR keys carry the area number as the stage, so this key is "CONQUEROR:1:1".
        getInstance().AddLevel(GetLevelHash("CONQUEROR", 1, 1), level1);

        level2._skipArmoury = true;
        level2._representationConfig._bgmOverride = 88;

        // The same level2 object fills slots 2 and 3, so any later change to it appears in both.
        // Neither slot is flagged, so the area continues past them.
        getInstance().AddLevel(GetLevelHash("CONQUEROR", 1, 2), level2);
        getInstance().AddLevel(GetLevelHash("CONQUEROR", 1, 3), level2);

        level3._skipArmoury = true;
        level3._representationConfig._bgmOverride = 88;
        // Flagging level3 ends area 1 at slot 4, which is the value GetNumberOfLevelsInArea(1)
        // returns.
        level3._isLastInArea = true;

        getInstance().AddLevel(GetLevelHash("CONQUEROR", 1, 4), level3);

        // Areas 2 to 10 are numbered through named constants. In each area, the last slot
        // registered carries _isLastInArea or _isLastLevel, so GetNumberOfLevelsInArea finds its
        // end.
        final int SOLARUS_TUTORIAL_AREA = 2;

        // In areas 2 to 4, every slot sets _skipArmoury, story levels and mini-games alike.
        level4._skipArmoury = true;

        getInstance().AddLevel(GetLevelHash("CONQUEROR", SOLARUS_TUTORIAL_AREA, 1), level4);

        level5._skipArmoury = true;

        getInstance().AddLevel(GetLevelHash("CONQUEROR", SOLARUS_TUTORIAL_AREA, 2), level5);

        level6._skipArmoury = true;

        getInstance().AddLevel(GetLevelHash("CONQUEROR", SOLARUS_TUTORIAL_AREA, 3), level6);

        solarusLevel._skipArmoury = true;

        getInstance().AddLevel(GetLevelHash("CONQUEROR", SOLARUS_TUTORIAL_AREA, 4), solarusLevel);

        deflectorMiniGame10._skipArmoury = true;
        // Area 2 ends at slot 5 with the ten-deflection mini-game built earlier.
        deflectorMiniGame10._isLastInArea = true;

        getInstance().AddLevel(GetLevelHash("CONQUEROR", SOLARUS_TUTORIAL_AREA, 5), deflectorMiniGame10);

        // Area 3 alternates story levels and a mini-game, and ends with the rapido boss at slot 5.
        final int RAPIDO_AREA = 3;

        level7._skipArmoury = true;
        getInstance().AddLevel(GetLevelHash("CONQUEROR", RAPIDO_AREA, 1), level7);

        level8._skipArmoury = true;
        getInstance().AddLevel(GetLevelHash("CONQUEROR", RAPIDO_AREA, 2), level8);

        // Every mini-game placed in an area is a new object, so its _skipArmoury flag stays off
        // the MINIGAME entries that were built with the same count.
        LevelConfig deflectorMinigame15 = MakeDeflectorMiniGame(nspPlatformConfig, fspPlatformConfig, 15);
        deflectorMinigame15._skipArmoury = true;

        getInstance().AddLevel(GetLevelHash("CONQUEROR", RAPIDO_AREA, 3), deflectorMinigame15);

        level9._skipArmoury = true;
        getInstance().AddLevel(GetLevelHash("CONQUEROR", RAPIDO_AREA, 4), level9);

        // The rapido boss is flagged last, so GetNumberOfLevelsInArea(3) returns 5.
        rapidoLevel._isLastInArea = true;
        rapidoLevel._skipArmoury = true;

        getInstance().AddLevel(GetLevelHash("CONQUEROR", RAPIDO_AREA, 5), rapidoLevel);

        // Area 4 mirrors area 3: two story levels, a twenty-deflection mini-game, a story level,
        // then the homo boss.
        final int HOMO_AREA = 4;

        level10._skipArmoury = true;
        getInstance().AddLevel(GetLevelHash("CONQUEROR", HOMO_AREA, 1), level10);

        level11._skipArmoury = true;
        getInstance().AddLevel(GetLevelHash("CONQUEROR", HOMO_AREA, 2), level11);

        LevelConfig deflectorMiniGame20 = MakeDeflectorMiniGame(nspPlatformConfig, fspPlatformConfig, 20);
        deflectorMiniGame20._skipArmoury = true;

        getInstance().AddLevel(GetLevelHash("CONQUEROR", HOMO_AREA, 3), deflectorMiniGame20);

        level12._skipArmoury = true;
        getInstance().AddLevel(GetLevelHash("CONQUEROR", HOMO_AREA, 4), level12);

        // homoLevel carries both _isLastInArea and _isLastLevel. GetNumberOfLevelsInArea stops on
        // either flag, so area 4 still counts 5 slots.
        homoLevel._isLastInArea = true;
        homoLevel._skipArmoury = true;
        homoLevel._isLastLevel = true;

        getInstance().AddLevel(GetLevelHash("CONQUEROR", HOMO_AREA, 5), homoLevel);

        // From area 5 on, only the mini-games set _skipArmoury. The story and boss levels leave it
        // unset.
        final int IMITUS_AREA = 5;

        getInstance().AddLevel(GetLevelHash("CONQUEROR", IMITUS_AREA, 1), level13);
        getInstance().AddLevel(GetLevelHash("CONQUEROR", IMITUS_AREA, 2), level14);

        // A thirty-block mini-game sits in slot 3 of area 5, with _skipArmoury set.
        LevelConfig blockminigame30 = MakeBlockMiniGameLevel(nspPlatformConfig, fspPlatformConfig, 30);
        blockminigame30._skipArmoury = true;

        getInstance().AddLevel(GetLevelHash("CONQUEROR", IMITUS_AREA, 3), blockminigame30);
        getInstance().AddLevel(GetLevelHash("CONQUEROR", IMITUS_AREA, 4), level15);

        imitusLevel._isLastInArea = true;

        getInstance().AddLevel(GetLevelHash("CONQUEROR", IMITUS_AREA, 5), imitusLevel);

        // Area 6 uses the three random clusto levels built above around a twenty-five-deflection
        // mini-game, and ends with the clusto boss.
        final int CLUSTO_AREA = 6;

        // These weapon draws were fixed when the levels were built near the top of this method.
        getInstance().AddLevel(GetLevelHash("CONQUEROR", CLUSTO_AREA, 1), level15c1);
        getInstance().AddLevel(GetLevelHash("CONQUEROR", CLUSTO_AREA, 2), level15c2);

        LevelConfig deflectorM25 = MakeDeflectorMiniGame(nspPlatformConfig, fspPlatformConfig, 25);
        deflectorM25._skipArmoury = true;

        getInstance().AddLevel(GetLevelHash("CONQUEROR", CLUSTO_AREA, 3), deflectorM25);
        getInstance().AddLevel(GetLevelHash("CONQUEROR", CLUSTO_AREA, 4), level15c3);

        clustoLevel._isLastInArea = true;

        getInstance().AddLevel(GetLevelHash("CONQUEROR", CLUSTO_AREA, 5), clustoLevel);

        // Area 7 gives its story levels the shadow music and ends with a shadow boss that uses its
        // own win condition.
        final int SHADOWLOSS_AREA = 7;

        // Only the story levels in area 7 switch to R.raw.bgmshadow. The block mini-game in slot 3
        // keeps its own music.
        level16._representationConfig._bgmOverride = R.raw.bgmshadow;
        getInstance().AddLevel(GetLevelHash("CONQUEROR",SHADOWLOSS_AREA,1), level16);

        level17._representationConfig._bgmOverride = R.raw.bgmshadow;
        getInstance().AddLevel(GetLevelHash("CONQUEROR",SHADOWLOSS_AREA,2), level17);

        // A new fifty-block mini-game, separate from the MINIGAME entry of the same size, so its
        // _skipArmoury flag stays local.
        LevelConfig blockminigame50 = MakeBlockMiniGameLevel(nspPlatformConfig, fspPlatformConfig, 50);
        blockminigame50._skipArmoury = true;

        getInstance().AddLevel(GetLevelHash("CONQUEROR",SHADOWLOSS_AREA,3), blockminigame50);

        level18._representationConfig._bgmOverride = R.raw.bgmshadow;
        getInstance().AddLevel(GetLevelHash("CONQUEROR",SHADOWLOSS_AREA,4), level18);

        shadowLevel._isLastInArea = true;
        // This boss gets its own AnyPlayerDeath in place of the shared standardPlayerDeath. Only
        // this level's model config changes, so every other level keeps the shared object.
        shadowLevel._modelConfig._winCondition = new AnyPlayerDeath();

        getInstance().AddLevel(GetLevelHash("CONQUEROR",SHADOWLOSS_AREA,5), shadowLevel);

        // Area 8 follows the same five-slot layout: two story levels, a thirty-deflection
        // mini-game, a story level, and the second solarus boss.
        final int SOLARDEFLECTOR_AREA = 8;

        getInstance().AddLevel(GetLevelHash("CONQUEROR",SOLARDEFLECTOR_AREA,1), level19);
        getInstance().AddLevel(GetLevelHash("CONQUEROR",SOLARDEFLECTOR_AREA,2), level20);

        LevelConfig deflectorMiniGame30 = MakeDeflectorMiniGame(nspPlatformConfig, fspPlatformConfig, 30);
        deflectorMiniGame30._skipArmoury = true;

        getInstance().AddLevel(GetLevelHash("CONQUEROR",SOLARDEFLECTOR_AREA,3), deflectorMiniGame30);

        getInstance().AddLevel(GetLevelHash("CONQUEROR",SOLARDEFLECTOR_AREA,4), level21);

        solarusLevel2._isLastInArea = true;

        getInstance().AddLevel(GetLevelHash("CONQUEROR",SOLARDEFLECTOR_AREA,5), solarusLevel2);

        // Area 9 uses the three electro random levels around a thirty-eight-deflection mini-game
        // and ends with the electro boss.
        final int ELECTROSPAWN_AREA = 9;

        getInstance().AddLevel(GetLevelHash("CONQUEROR",ELECTROSPAWN_AREA,1), level22);
        getInstance().AddLevel(GetLevelHash("CONQUEROR",ELECTROSPAWN_AREA,2), level23);

        LevelConfig deflectorMiniGame38 = MakeDeflectorMiniGame(nspPlatformConfig, fspPlatformConfig, 38);
        deflectorMiniGame38._skipArmoury = true;

        getInstance().AddLevel(GetLevelHash("CONQUEROR",ELECTROSPAWN_AREA,3), deflectorMiniGame38);

        getInstance().AddLevel(GetLevelHash("CONQUEROR",ELECTROSPAWN_AREA,4), level24);

        electroLevel._isLastInArea = true;

        getInstance().AddLevel(GetLevelHash("CONQUEROR",ELECTROSPAWN_AREA,5), electroLevel);

        // The tournament builds the boss levels again with the same factories instead of reusing
        // homoLevel and the others. The background and music overrides below therefore touch only
        // these copies, and areas 3 to 9 stay as registered.
        final int MAX_DISC_TOURNAMENT = 10;

        LevelConfig homoTourney      = MakeHomoLevel(nspPlatformConfig, fspPlatformConfig, standardPlayerDeath);
        homoTourney._representationConfig._backgroundResId = R.drawable.shadowbackground;
        homoTourney._representationConfig._bgmOverride = R.raw.bgmhomo;
        LevelConfig electroTourney     = MakeElectroLevel(nspPlatformConfig, fspPlatformConfig, standardPlayerDeath);
        electroTourney._representationConfig._backgroundResId = R.drawable.shadowbackground;
        electroTourney._representationConfig._bgmOverride = R.raw.bgmelectro;
        LevelConfig clustoTourney      = MakeClustoLevel(nspPlatformConfig, fspPlatformConfig, standardPlayerDeath);
        clustoTourney._representationConfig._backgroundResId = R.drawable.shadowbackground;
        clustoTourney._representationConfig._bgmOverride = R.raw.bgmclusto;
        LevelConfig rapidoTourney      = MakeRapidoLevel(nspPlatformConfig, fspPlatformConfig, standardPlayerDeath);
        rapidoTourney._representationConfig._backgroundResId = R.drawable.shadowbackground;
        rapidoTourney._representationConfig._bgmOverride = R.raw.bgmrapido;
        // The imitus and shadow tournament levels come from the second variants of their
        // factories. They get the shadow background but no _bgmOverride.
        LevelConfig imitusTourney      = MakeImitusLevel2(nspPlatformConfig, fspPlatformConfig, standardPlayerDeath);
        imitusTourney._representationConfig._backgroundResId = R.drawable.shadowbackground;
        LevelConfig shadowTourney     = MakeShadowLevel2(nspPlatformConfig, fspPlatformConfig, standardPlayerDeath);
        shadowTourney._representationConfig._backgroundResId = R.drawable.shadowbackground;

        getInstance().AddLevel(GetLevelHash("CONQUEROR",MAX_DISC_TOURNAMENT,1), rapidoTourney);
        getInstance().AddLevel(GetLevelHash("CONQUEROR",MAX_DISC_TOURNAMENT,2), clustoTourney);
        getInstance().AddLevel(GetLevelHash("CONQUEROR",MAX_DISC_TOURNAMENT,3), homoTourney);
        getInstance().AddLevel(GetLevelHash("CONQUEROR",MAX_DISC_TOURNAMENT,4), electroTourney);
        getInstance().AddLevel(GetLevelHash("CONQUEROR",MAX_DISC_TOURNAMENT,5), imitusTourney);

        // shadowTourney ends area 10 at slot 6, so GetNumberOfLevelsInArea(10) returns 6. It is
        // the only area registered here with six slots.
        shadowTourney._isLastLevel = true;

        getInstance().AddLevel(GetLevelHash("CONQUEROR",MAX_DISC_TOURNAMENT,6), shadowTourney);
    }

    /**
     * Uses stage -1 for modes without areas; GetLevelHash("ARCADE", 4) gives "ARCADE:-1:4".
     */
    public static String GetLevelHash(String gameMode, int levelId)
    {
        return GetLevelHash(gameMode, -1,levelId);
    }

    /**
     * Joins the three parts with colons, so ("CONQUEROR", 3, 5) gives "CONQUEROR:3:5". A negative
     * stage keeps its minus sign, as in "MINIGAME:-1:3".
     */
    public static String GetLevelHash(String gameMode, int stageId, int levelId)
    {
        return gameMode + ":" + stageId + ":" + levelId;
    }

    /**
     * Builds a one-round block mini-game. The nsp player has the single weapon 302, the fsp side
     * is invisible and driven by RandomAI, and the level is won once AllBlocksDestroyed holds for
     * the noOfblocks blocks placed below.
     */
    private LevelConfig MakeBlockMiniGameLevel(PlatformConfig nspPlatformConfig, PlatformConfig fspPlatformConfig, int noOfblocks)
    {
        PlayerConfig nspConfig = GetStandardPlayerConfig();
        nspConfig._weaponTypes = new int[]{302};

        // The fsp starts from the invisible config: no weapons, zero height and width, and
        // _visible false.
        PlayerConfig fspConfig = GetInvisiblePlayerConfig();
        IPlayerAI randomAI = new RandomAI();

        ArrayList<Block> miniGameBlocks = new ArrayList<Block>();

        // A fresh Random per call makes each layout independent of _randomGen and of other calls
        // to this method.
        Random rand = new Random();

        // A noOfblocks of zero or less leaves the list empty.
        for(int i =0; i<noOfblocks; i++)
        {
            Block b = new Block(89,82);
            // x is drawn from 50 to 249 and y from 100 to 299, with z set to 0. Two blocks may
            // land on the same or overlapping spots.
            b.setCoordinates(rand.nextInt(200) + 50, rand.nextInt(200) +100,0);
            miniGameBlocks.add(b);
        }

        // The win condition is created per call, so each block mini-game has its own
        // AllBlocksDestroyed object.
        IWinCondition allBlocksDestroyed = new AllBlocksDestroyed();

        LevelModelConfig blockMiniGame = new LevelModelConfig(nspConfig, fspConfig, nspPlatformConfig,
                fspPlatformConfig, randomAI, miniGameBlocks, allBlocksDestroyed);

        // Sets a single round, and _isMiniGame marks the level as a mini-game.
        blockMiniGame._bestOfRounds = 1;
        blockMiniGame._isMiniGame = true;

        // Uses the four-argument representation constructor with 8003. The deflector mini-game
        // passes 8002 in the same place and the survivor level passes 8004.
        LevelRepresentationConfig rep8 = new LevelRepresentationConfig
                (Color.WHITE,
                R.drawable.holodeckbackground,
                new DiscusProfile("ELECTRO","BLOCK"),
                8003
         );

        return new LevelConfig(blockMiniGame, rep8);
    }

    /**
     * Builds a one-round deflection mini-game. The nsp player holds three 301 slots and the fsp
     * thrower, with very high health, is driven by an aggressive RandomAI. XNumberOfDiscsReflected
     * receives noOfDeflections as its target, and the block list is passed as null.
     */
    private LevelConfig MakeDeflectorMiniGame(PlatformConfig nspPlatformConfig, PlatformConfig fspPlatformConfig, int noOfDeflections)
    {
        PlayerConfig nspConfig = GetStandardPlayerConfig();
        nspConfig._weaponTypes = new int[]{301,301,301};

        PlayerConfig fspConfig = GetStandardPlayerConfig();
        // 88888888 is set in place of the standard 50 starting health.
        fspConfig._startingHealth = 88888888;

        RandomAI discThrower = new RandomAI();
        // _aggressiveness is set to 100 on this level's own RandomAI, so other levels' AIs are
        // unaffected.
        discThrower._aggressiveness = 100;

        // The target count comes straight from the argument, for example 10 for area 2 slot 5 and
        // 38 for area 9 slot 3.
        IWinCondition deflectXDiscs = new XNumberOfDiscsReflected(noOfDeflections);

        LevelModelConfig deflectorMiniGame = new LevelModelConfig(nspConfig, fspConfig, nspPlatformConfig,
                fspPlatformConfig, discThrower, null, deflectXDiscs);

        // Marked as a mini-game, with a single round.
        deflectorMiniGame._isMiniGame = true;
        deflectorMiniGame._bestOfRounds = 1;

        LevelRepresentationConfig rep8 = new LevelRepresentationConfig
                (Color.YELLOW,
                        R.drawable.holodeckbackground,
                        new DiscusProfile("SOLARUS","SOLARUS"),
                        8002
                );

        return new LevelConfig(deflectorMiniGame, rep8);
    }

    /**
     * Builds the survivor level. It uses the same aggressive RandomAI and high-health fsp as the
     * deflection mini-game, but the nsp player starts on health 1 and DeflectorSurvivor decides
     * when the level ends.
     */
    private LevelConfig MakeDeflectorSurvivor(PlatformConfig nspPlatformConfig, PlatformConfig fspPlatformConfig)
    {
        PlayerConfig nspConfig = GetStandardPlayerConfig();
        // Health 1 replaces the standard 50 for the nsp player only.
        nspConfig._startingHealth = 1;
        nspConfig._weaponTypes = new int[]{301,301,301};

        PlayerConfig fspConfig = GetStandardPlayerConfig();
        fspConfig._startingHealth = 88888888;

        RandomAI discThrower = new RandomAI();
        discThrower._aggressiveness = 100;

        // Each call gets its own DeflectorSurvivor object. The level is single-round; _isMiniGame
        // is not set here.
        IWinCondition deflectXDiscs = new DeflectorSurvivor();

        LevelModelConfig deflectorMiniGame = new LevelModelConfig(nspConfig, fspConfig, nspPlatformConfig,
                fspPlatformConfig, discThrower, null, deflectXDiscs);

        deflectorMiniGame._bestOfRounds = 1;

        LevelRepresentationConfig rep8 = new LevelRepresentationConfig
                (Color.YELLOW,
                        R.drawable.holodeckbackground,
                        new DiscusProfile("SOLARUS","SOLARUS"),
                        8004
                );

        return new LevelConfig(deflectorMiniGame, rep8);
    }


    /**
     * Homo boss: the nsp player carries three 306 slots, the fsp three 303 slots, with
     * PlayerAIHomoTrident and the homo background in magenta via the three-argument representation
     * constructor.
     */
    private LevelConfig MakeHomoLevel(PlatformConfig nspPlatformConfig, PlatformConfig fspPlatformConfig, IWinCondition winCondition)
    {
        PlayerConfig nspConfig = GetStandardPlayerConfig();

        PlayerConfig fspConfig = GetStandardPlayerConfig();
        fspConfig._weaponTypes = new int[]{303,303,303};

        // The nsp loadout is set after the fsp one. Both are fresh arrays, so the order does not
        // matter.
        nspConfig._weaponTypes = new int[]{306,306,306};

        IPlayerAI randomAI = new PlayerAIHomoTrident();

        LevelModelConfig levelModel = new LevelModelConfig(nspConfig, fspConfig, nspPlatformConfig, fspPlatformConfig,
                randomAI, null, winCondition);

        LevelRepresentationConfig levelRep = new LevelRepresentationConfig
                                            (Color.MAGENTA,
                                            R.drawable.homobackground,
                                             new DiscusProfile("HOMO","HOMO")
                                              );

        return new LevelConfig(levelModel, levelRep);
    }

    /**
     * Imitus boss: fsp weapons {303,306,301}, driven by PlayerAIImitus, on the junkyard night
     * background in gray. The nsp player keeps the standard three 301 slots.
     */
    private LevelConfig MakeImitusLevel(PlatformConfig nspPlatformConfig, PlatformConfig fspPlatformConfig, IWinCondition winCondition)
    {
        PlayerConfig nspConfig = GetStandardPlayerConfig();

        PlayerConfig fspConfig = GetStandardPlayerConfig();
        fspConfig._weaponTypes = new int[]{303,306,301};

        IPlayerAI randomAI = new PlayerAIImitus();

        LevelModelConfig levelModel = new LevelModelConfig(nspConfig, fspConfig, nspPlatformConfig, fspPlatformConfig,
                randomAI, null, winCondition);

        LevelRepresentationConfig levelRep = new LevelRepresentationConfig
                (Color.GRAY,
                        R.drawable.junkyardbackgroundnight,
                        new DiscusProfile("IMITUS", "IMITUS")
                );

        return new LevelConfig(levelModel, levelRep);
    }

    /**
     * Second imitus variant: fsp weapons {303,306,306} and PlayerAIImitus2 with the same look. It
     * is built here only for the tournament's fifth slot.
     */
    private LevelConfig MakeImitusLevel2(PlatformConfig nspPlatformConfig, PlatformConfig fspPlatformConfig, IWinCondition winCondition)
    {
        PlayerConfig nspConfig = GetStandardPlayerConfig();

        PlayerConfig fspConfig = GetStandardPlayerConfig();
        fspConfig._weaponTypes = new int[]{303,306,306};

        IPlayerAI randomAI = new PlayerAIImitus2();

        LevelModelConfig levelModel = new LevelModelConfig(nspConfig, fspConfig, nspPlatformConfig, fspPlatformConfig,
                randomAI, null, winCondition);

        LevelRepresentationConfig levelRep = new LevelRepresentationConfig
                (Color.GRAY,
                        R.drawable.junkyardbackgroundnight,
                        new DiscusProfile("IMITUS", "IMITUS")
                );

        return new LevelConfig(levelModel, levelRep);
    }

    /**
     * Solarus level: both sides hold three 301 slots, with PlayerAIDeflectus on the daytime
     * junkyard background in yellow. It is registered as area 2 slot 4.
     */
    private LevelConfig MakeSolarusLevel(PlatformConfig nspPlatformConfig, PlatformConfig fspPlatformConfig, IWinCondition winCondition)
    {
        PlayerConfig nspConfig = GetStandardPlayerConfig();

        PlayerConfig fspConfig = GetStandardPlayerConfig();
        fspConfig._weaponTypes = new int[]{301,301,301};

        nspConfig._weaponTypes = new int[]{301,301,301};

        IPlayerAI randomAI = new PlayerAIDeflectus();

        LevelModelConfig levelModel = new LevelModelConfig(nspConfig, fspConfig, nspPlatformConfig, fspPlatformConfig,
                randomAI, null, winCondition);

        LevelRepresentationConfig levelRep = new LevelRepresentationConfig
                (Color.YELLOW,
                        R.drawable.junkyardbackground,
                        new DiscusProfile("SOLARUS", "SOLARUS")
                );

        return new LevelConfig(levelModel, levelRep);
    }

    /**
     * Second solarus boss: fsp weapons {306,303,301} against the nsp's three 301 slots, driven by
     * PlayerAIDeflectus2. It ends area 8.
     */
    private LevelConfig MakeSolarusLevel2(PlatformConfig nspPlatformConfig, PlatformConfig fspPlatformConfig, IWinCondition winCondition)
    {
        PlayerConfig nspConfig = GetStandardPlayerConfig();

        PlayerConfig fspConfig = GetStandardPlayerConfig();
        fspConfig._weaponTypes = new int[]{306,303,301};

        nspConfig._weaponTypes = new int[]{301,301,301};

        IPlayerAI randomAI = new PlayerAIDeflectus2();

        LevelModelConfig levelModel = new LevelModelConfig(nspConfig, fspConfig, nspPlatformConfig, fspPlatformConfig,
                randomAI, null, winCondition);

        LevelRepresentationConfig levelRep = new LevelRepresentationConfig
                (Color.YELLOW,
                        R.drawable.junkyardbackground,
                        new DiscusProfile("SOLARUS", "SOLARUS")
                );

        return new LevelConfig(levelModel, levelRep);
    }

    /**
     * Shadow boss: fsp has three 305 slots and health 88888888, driven by PlayerAIShadow on
     * junkyard night. InitialiseLevels later gives it an AnyPlayerDeath win condition.
     */
    private LevelConfig MakeShadowLevel(PlatformConfig nspPlatformConfig, PlatformConfig fspPlatformConfig, IWinCondition winCondition)
    {
        PlayerConfig nspConfig = GetStandardPlayerConfig();

        PlayerConfig fspConfig = GetStandardPlayerConfig();
        // Only the fsp health is raised; the nsp player stays at the standard 50.
        fspConfig._startingHealth = 88888888;
        fspConfig._weaponTypes = new int[]{305,305,305};

        IPlayerAI randomAI = new PlayerAIShadow();

        LevelModelConfig levelModel = new LevelModelConfig(nspConfig, fspConfig, nspPlatformConfig, fspPlatformConfig,
                randomAI, null, winCondition);

        LevelRepresentationConfig levelRep = new LevelRepresentationConfig
                (Color.DKGRAY,
                        R.drawable.junkyardbackgroundnight,
                        new DiscusProfile("SHADOW", "SHADOW")
                );

        return new LevelConfig(levelModel, levelRep);
    }

    /**
     * Second shadow variant: three 305 slots at standard health, PlayerAIShadow2 and the shadow
     * background. It is the tournament's final level.
     */
    private LevelConfig MakeShadowLevel2(PlatformConfig nspPlatformConfig, PlatformConfig fspPlatformConfig, IWinCondition winCondition)
    {
        PlayerConfig nspConfig = GetStandardPlayerConfig();

        PlayerConfig fspConfig = GetStandardPlayerConfig();
        fspConfig._weaponTypes = new int[]{305,305,305};

        IPlayerAI randomAI = new PlayerAIShadow2();

        LevelModelConfig levelModel = new LevelModelConfig(nspConfig, fspConfig, nspPlatformConfig, fspPlatformConfig,
                randomAI, null, winCondition);

        LevelRepresentationConfig levelRep = new LevelRepresentationConfig
                (Color.DKGRAY,
                        R.drawable.shadowbackground,
                        new DiscusProfile("SHADOW", "SHADOW")
                );

        return new LevelConfig(levelModel, levelRep);
    }

    /**
     * Clusto boss: fsp holds three 304 slots, driven by PlayerAIClusto on the clusto background in
     * green. It is rebuilt for the tournament with new background and music.
     */
    private LevelConfig MakeClustoLevel(PlatformConfig nspPlatformConfig, PlatformConfig fspPlatformConfig, IWinCondition winCondition)
    {
        PlayerConfig nspConfig = GetStandardPlayerConfig();

        PlayerConfig fspConfig = GetStandardPlayerConfig();

        fspConfig._weaponTypes = new int[]{304,304,304};

        IPlayerAI randomAI = new PlayerAIClusto();

        LevelModelConfig levelModel = new LevelModelConfig(nspConfig, fspConfig, nspPlatformConfig, fspPlatformConfig,
                randomAI, null, winCondition);

        LevelRepresentationConfig levelRep = new LevelRepresentationConfig
                (Color.GREEN,
                        R.drawable.clustobackground,
                        new DiscusProfile("CLUSTO", "CLUSTO")
                );

        return new LevelConfig(levelModel, levelRep);
    }

    /**
     * Rapido boss: fsp holds three 306 slots, driven by PlayerAIRapido on the rapido background in
     * cyan. It is used for area 3 and, rebuilt, for tournament slot 1.
     */
    private LevelConfig MakeRapidoLevel(PlatformConfig nspPlatformConfig, PlatformConfig fspPlatformConfig, IWinCondition winCondition)
    {
        PlayerConfig nspConfig = GetStandardPlayerConfig();

        PlayerConfig fspConfig = GetStandardPlayerConfig();

        fspConfig._weaponTypes = new int[]{306,306,306};

        IPlayerAI randomAI = new PlayerAIRapido();

        LevelModelConfig levelModel = new LevelModelConfig(nspConfig, fspConfig, nspPlatformConfig, fspPlatformConfig,
                randomAI, null, winCondition);

        LevelRepresentationConfig levelRep = new LevelRepresentationConfig
                (Color.CYAN,
                        R.drawable.rapidobackground,
                        new DiscusProfile("RAPIDO", "RAPIDO")
                );

        return new LevelConfig(levelModel, levelRep);
    }

    /**
     * Electro boss: fsp holds three 302 slots, driven by PlayerAIElectroDiscusv2 on the electro
     * background in blue. It ends area 9 and is rebuilt for tournament slot 4.
     */
    private LevelConfig MakeElectroLevel(PlatformConfig nspPlatformConfig, PlatformConfig fspPlatformConfig, IWinCondition winCondition)
    {
        PlayerConfig nspConfig = GetStandardPlayerConfig();

        PlayerConfig fspConfig = GetStandardPlayerConfig();
        fspConfig._weaponTypes = new int[]{302,302,302};

        IPlayerAI randomAI = new PlayerAIElectroDiscusv2();

        LevelModelConfig levelModel = new LevelModelConfig(nspConfig, fspConfig, nspPlatformConfig, fspPlatformConfig,
                randomAI, null, winCondition);

        LevelRepresentationConfig levelRep = new LevelRepresentationConfig
                (Color.BLUE,
                        R.drawable.electrobackground,
                        new DiscusProfile("ELECTRO", "ELECTRO")
                );

        return new LevelConfig(levelModel, levelRep);
    }

    /**
     * Fills every weapon slot of both players with a random code from 301 to 305, then picks
     * difficulty 401 or 402 for PlayerAIArcade. The look is fixed to homo.
     */
    private LevelConfig MakeRandomLevel(PlatformConfig nspPlatformConfig, PlatformConfig fspPlatformConfig, IWinCondition winCondition)
    {
        Random ran = new Random();

        PlayerConfig nspConfig = GetStandardPlayerConfig();

        PlayerConfig fspConfig = GetStandardPlayerConfig();

        // Writes into the three-slot arrays GetStandardPlayerConfig just created. Each call
        // returns new arrays, so no other level's loadout changes.
        for(int i=0; i<fspConfig._weaponTypes.length; i++)
        {
            nspConfig._weaponTypes[i] = ran.nextInt(5) + 301;
            fspConfig._weaponTypes[i] = ran.nextInt(5) + 301;
        }

        // nextInt(2) yields 0 or 1, so difficulty is 401 or 402 and never 403.
        int difficulty = ran.nextInt(2) + 401;

        IPlayerAI randomAI = new PlayerAIArcade(difficulty);

        LevelModelConfig levelModel = new LevelModelConfig(nspConfig, fspConfig, nspPlatformConfig, fspPlatformConfig,
                randomAI, null, winCondition);

        LevelRepresentationConfig levelRep = new LevelRepresentationConfig
                (Color.MAGENTA,
                        R.drawable.homobackground,
                        new DiscusProfile("HOMO", "HOMO")
                );

        return new LevelConfig(levelModel, levelRep);
    }

    /**
     * Chooses the fsp loadout from a table keyed by difficulty, rerolls the third slot, sets the
     * fsp deflector, then draws colour, background and discus from _randomGen. The nsp player
     * keeps the standard three 301 slots.
     */
    private LevelConfig MakeRandomLevel(PlatformConfig nspPlatformConfig, PlatformConfig fspPlatformConfig, IWinCondition winCondition, int difficulty)
    {
        Random ran = new Random();

        PlayerConfig nspConfig = GetStandardPlayerConfig();

        PlayerConfig fspConfig = GetStandardPlayerConfig();

        //Constrain Weapons
        if(difficulty == 401)
        {
            // Difficulty 401 puts one of 306, 304 or 303 in slot 0, each with a one-in-three
            // chance, followed by two 301 slots.
            switch (ran.nextInt(3)) {
                case 0:
                    fspConfig._weaponTypes = new int[]{306, 301, 301};
                    break;
                case 1:
                    fspConfig._weaponTypes = new int[]{304, 301, 301};
                    break;
                case 2:
                    fspConfig._weaponTypes = new int[]{303, 301, 301};
                    break;
                default:
                    break;
            }
        }
        else if(difficulty == 402)
        {
            // Difficulty 402 draws one of nine ordered pairs of distinct codes from 302, 303, 304
            // and 306. The first code is 304, 306 or 303, so 302 only ever appears second, and 301
            // follows.
            switch(ran.nextInt(9)) {
                case 0:
                    fspConfig._weaponTypes = new int[]{304, 306, 301};
                    break;
                case 1:
                    fspConfig._weaponTypes = new int[]{304, 303, 301};
                    break;
                case 2:
                    fspConfig._weaponTypes = new int[]{304, 302, 301};
                    break;
                case 3:
                    fspConfig._weaponTypes = new int[]{306, 304, 301};
                    break;
                case 4:
                    fspConfig._weaponTypes = new int[]{306, 303, 301};
                    break;
                case 5:
                    fspConfig._weaponTypes = new int[]{306, 302, 301};
                    break;
                case 6:
                    fspConfig._weaponTypes = new int[]{303, 304, 301};
                    break;
                case 7:
                    fspConfig._weaponTypes = new int[]{303, 306, 301};
                    break;
                case 8:
                    fspConfig._weaponTypes = new int[]{303, 302, 301};
                    break;
                default:
                    break;
            }
        }
        else if(difficulty == 403)
        {

            // Difficulty 403 draws one of six loadouts built from 305, 302, 303 and 306, each
            // ending in 301 before the reroll below.
            switch (ran.nextInt(6)) {
                case 0:
                    fspConfig._weaponTypes = new int[]{305, 302, 301};
                    break;
                case 1:
                    fspConfig._weaponTypes = new int[]{305, 303, 301};
                    break;
                case 2:
                    fspConfig._weaponTypes = new int[]{302, 306, 301};
                    break;
                case 3:
                    fspConfig._weaponTypes = new int[]{302, 303, 301};
                    break;
                case 4:
                    fspConfig._weaponTypes = new int[]{303, 302, 301};
                    break;
                case 5:
                    fspConfig._weaponTypes = new int[]{306, 302, 301};
                    break;
                default:
                    break;
            }
        }

        // Replaces slot 2 with a random code from 301 to 305. For example, 402 with case 4 gives
        // {306,303,301}, and a draw of 3 turns it into {306,303,304}. A difficulty outside 401 to
        // 403 keeps the standard array, which this line edits in place.
        fspConfig._weaponTypes[2] = ran.nextInt(5) + 301;

        // Only difficulty 403 sets the fsp deflector type to -1; every other difficulty sets -256.
        if(difficulty==403)
        {
            fspConfig._deflectorType = -1;
        }
        else
        {
            fspConfig._deflectorType = -256;
        }


        // The same difficulty value goes to PlayerAIArcade, so the loadout table and the AI level
        // always match.
        IPlayerAI randomAI = new PlayerAIArcade(difficulty);

        LevelModelConfig levelModel = new LevelModelConfig(nspConfig, fspConfig, nspPlatformConfig, fspPlatformConfig,
                randomAI, null, winCondition);

        // All three draws use _randomGen. For arcade 2, 3, 4, 6 and 7, InitialiseLevels then
        // replaces this background with a constrained pick.
        LevelRepresentationConfig levelRep = new LevelRepresentationConfig
                (GetRandomColour(),
                        GetRandomBackground(),
                        GetRandomDiscus()
                );

        return new LevelConfig(levelModel, levelRep);
    }

    /**
     * Returns one of six backgrounds, each with a one-in-six chance from _randomGen. Unlike the
     * constrained version, nothing is excluded, so repeats between levels can occur.
     */
    private int GetRandomBackground()
    {
        int background = -1;
        switch(_randomGen.nextInt(6))
        {
            case 0: background = R.drawable.homobackground;
                break;
            case 1: background = R.drawable.clustobackground;
                break;
            case 2: background = R.drawable.rapidobackground;
                break;
            case 3: background = R.drawable.electrobackground;
                break;
            case 4: background = R.drawable.junkyardbackgroundnight;
                break;
            case 5: background = R.drawable.trongsmallstadium;
                break;
            default: background = R.drawable.junkyardbackground;
        }

        return background;
    }

    /**
     * Redraws until it finds a background that equals neither argument and passes the stadium and
     * clusto rule. -1 marks a rejected draw. The loop relies on drawable resource ids being
     * positive, so any accepted id ends it.
     */
    private int GetRandomConstrainedBackground(int prevBackground, int extraBackground)
    {
        int background = -1;

        // At most three of the six backgrounds can be excluded, so each pass accepts with a chance
        // of at least one half and the loop terminates.
        while(background < 0) {
            switch (_randomGen.nextInt(6)) {
                case 0:
                    background = R.drawable.homobackground;
                    break;
                case 1:
                    background = R.drawable.clustobackground;
                    break;
                case 2:
                    background = R.drawable.rapidobackground;
                    break;
                case 3:
                    background = R.drawable.electrobackground;
                    break;
                case 4:
                    background = R.drawable.junkyardbackgroundnight;
                    break;
                case 5:
                    background = R.drawable.trongsmallstadium;
                    break;
                default:
                    background = R.drawable.junkyardbackground;
            }

            // Rejects an exact repeat of either given background.
            if (background == prevBackground || background ==extraBackground) {
                background = -1;
            }

            // Stadium and clusto backgrounds are excluded if either was among the given ones
            if ((prevBackground == R.drawable.trongsmallstadium || extraBackground == R.drawable.trongsmallstadium || prevBackground == R.drawable.clustobackground || extraBackground ==R.drawable.clustobackground ) && (background == R.drawable.trongsmallstadium || background ==R.drawable.clustobackground)) {

                // Worst case: with prev stadium and extra homo, stadium, clusto and homo are out,
                // and rapido, electro or junkyard night remain.
                background = -1;
            }
        }
        return background;
    }

    /**
     * Each channel falls between 100 and 199, giving a fully opaque mid-to-light colour. For
     * example, draws 0, 50 and 99 give rgb(100,150,199).
     */
    private int GetRandomColour()
    {
        return Color.rgb(_randomGen.nextInt(100) + 100, _randomGen.nextInt(100)+100, _randomGen.nextInt(100)+100);
    }

    /**
     * Picks one of five matching name pairs, each with equal chance, from _randomGen. A new
     * DiscusProfile is built on every call.
     */
    private DiscusProfile GetRandomDiscus()
    {
        DiscusProfile profile;
        switch(_randomGen.nextInt(5))
        {
            case 0: profile = new DiscusProfile("HOMO", "HOMO");
                break;
            case 1: profile = new DiscusProfile("CLUSTO", "CLUSTO");
                break;
            case 2: profile = new DiscusProfile("RAPIDO", "RAPIDO");
                break;
            case 3: profile = new DiscusProfile("ELECTRO", "ELECTRO");
                break;
            case 4: profile = new DiscusProfile("IMITUS", "IMITUS");
                break;
            default: profile = new DiscusProfile("SOLARUS", "SOLARUS");

        }

        return profile;
    }

    /**
     * Returns a fresh PlayerConfig with its own three-slot weapon array on each call. Factories
     * rely on this when they write single slots: a shared array would carry one level's changes
     * into every other level. Defaults are height 50, width 25, health 50, start platform 1, move
     * speed 60, visible.
     */
    private PlayerConfig GetStandardPlayerConfig()
    {
        PlayerConfig playerConfig = new PlayerConfig();
        playerConfig._weaponTypes = new int[]{301,301,301};
        playerConfig._playerHeight = 50;
        playerConfig._playerWidth = 25;
        playerConfig._startingHealth = 50;
        playerConfig._startingPlatformId = 1;
        playerConfig._xPlayerMoveSpeed = 60;
        // The deflector type defaults to Color.YELLOW. Arcade factories and MakeRandomLevel
        // overwrite it with -1 or -256, and DoArcadeEquip with the player's choice.
        playerConfig._deflectorType = Color.YELLOW;
        playerConfig._visible = true;
        return playerConfig;
    }

    /**
     * Starts from the standard config, so health, speed and start platform keep their standard
     * values. It then empties the weapons and zeroes the size.
     */
    private PlayerConfig GetInvisiblePlayerConfig()
    {
        PlayerConfig invisible = GetStandardPlayerConfig();
        // An empty array means any loop over _weaponTypes runs zero times for this player.
        invisible._weaponTypes = new int[]{};
        invisible._playerHeight = 0;
        invisible._playerWidth = 0;
        invisible._visible = false;
        return invisible;
    }

    /**
     * First tutorial fight: each side has a single 301 slot, the fsp has health 35, driven by
     * PlayerAILevel1 on the holodeck background with a random colour.
     */
    private LevelConfig MakeLevel1(PlatformConfig nspPlatformConfig, PlatformConfig fspPlatformConfig, IWinCondition winCondition)
    {
        PlayerConfig nspConfig = GetStandardPlayerConfig();

        PlayerConfig fspConfig = GetStandardPlayerConfig();
        fspConfig._startingHealth = 35;
        fspConfig._weaponTypes = new int[]{301};

        nspConfig._weaponTypes = new int[]{301};

        IPlayerAI randomAI = new PlayerAILevel1();

        LevelModelConfig levelModel = new LevelModelConfig(nspConfig, fspConfig, nspPlatformConfig, fspPlatformConfig,
                randomAI, null, winCondition);

        LevelRepresentationConfig levelRep = new LevelRepresentationConfig
                (GetRandomColour(),
                        R.drawable.holodeckbackground,
                        new DiscusProfile("CLUSTO", "SECONDO")
                );

        return new LevelConfig(levelModel, levelRep);
    }

    /**
     * The nsp player gets two 301 slots and the fsp one slot with health 35, driven by
     * PlayerAILevel2. The same object fills CONQUEROR 1:2 and 1:3.
     */
    private LevelConfig MakeLevel2(PlatformConfig nspPlatformConfig, PlatformConfig fspPlatformConfig, IWinCondition winCondition)
    {
        PlayerConfig nspConfig = GetStandardPlayerConfig();

        PlayerConfig fspConfig = GetStandardPlayerConfig();
        fspConfig._startingHealth = 35;
        fspConfig._weaponTypes = new int[]{301};

        nspConfig._weaponTypes = new int[]{301,301};

        IPlayerAI randomAI = new PlayerAILevel2();

        LevelModelConfig levelModel = new LevelModelConfig(nspConfig, fspConfig, nspPlatformConfig, fspPlatformConfig,
                randomAI, null, winCondition);

        LevelRepresentationConfig levelRep = new LevelRepresentationConfig
                (GetRandomColour(),
                        R.drawable.holodeckbackground,
                        new DiscusProfile("RAPIDO", "PRIMO")
                );

        return new LevelConfig(levelModel, levelRep);
    }

    /**
     * The nsp player gets the full three slots and the fsp one slot at standard health 50, driven
     * by PlayerAILevel3. It closes area 1.
     */
    private LevelConfig MakeLevel3(PlatformConfig nspPlatformConfig, PlatformConfig fspPlatformConfig, IWinCondition winCondition)
    {
        PlayerConfig nspConfig = GetStandardPlayerConfig();

        PlayerConfig fspConfig = GetStandardPlayerConfig();
        fspConfig._weaponTypes = new int[]{301};

        nspConfig._weaponTypes = new int[]{301, 301, 301};

        IPlayerAI randomAI = new PlayerAILevel3();

        LevelModelConfig levelModel = new LevelModelConfig(nspConfig, fspConfig, nspPlatformConfig, fspPlatformConfig,
                randomAI, null, winCondition);

        LevelRepresentationConfig levelRep = new LevelRepresentationConfig
                (GetRandomColour(),
                        R.drawable.holodeckbackground,
                        new DiscusProfile("CLUSTO", "DISCUS"));

        return new LevelConfig(levelModel, levelRep);
    }

    /**
     * Opens area 2 with a fixed yellow solarus look on the daytime junkyard. The fsp holds a
     * single 301 slot and is driven by PlayerAILevel4.
     */
    private LevelConfig MakeLevel4(PlatformConfig nspPlatformConfig, PlatformConfig fspPlatformConfig, IWinCondition winCondition)
    {
        PlayerConfig nspConfig = GetStandardPlayerConfig();

        PlayerConfig fspConfig = GetStandardPlayerConfig();
        fspConfig._weaponTypes = new int[]{301};

        nspConfig._weaponTypes = new int[]{301,301,301};

        IPlayerAI randomAI = new PlayerAILevel4();

        LevelModelConfig levelModel = new LevelModelConfig(nspConfig, fspConfig, nspPlatformConfig, fspPlatformConfig,
                randomAI, null, winCondition);

        LevelRepresentationConfig levelRep = new LevelRepresentationConfig
                (Color.YELLOW,
                        R.drawable.junkyardbackground,
                        new DiscusProfile("SOLARUS", "SOLARUS")
                );

        return new LevelConfig(levelModel, levelRep);
    }

    /**
     * The fsp gets two 301 slots and PlayerAILevel5. It fills area 2 slot 2, with a random colour
     * on the junkyard.
     */
    private LevelConfig MakeLevel5(PlatformConfig nspPlatformConfig, PlatformConfig fspPlatformConfig, IWinCondition winCondition)
    {
        PlayerConfig nspConfig = GetStandardPlayerConfig();

        PlayerConfig fspConfig = GetStandardPlayerConfig();
        fspConfig._weaponTypes = new int[]{301,301};

        nspConfig._weaponTypes = new int[]{301,301,301};

        IPlayerAI randomAI = new PlayerAILevel5();

        LevelModelConfig levelModel = new LevelModelConfig(nspConfig, fspConfig, nspPlatformConfig, fspPlatformConfig,
                randomAI, null, winCondition);

        LevelRepresentationConfig levelRep = new LevelRepresentationConfig
                (GetRandomColour(),
                        R.drawable.junkyardbackground,
                        new DiscusProfile("ELECTRO", "DISCIPLE")
                );

        return new LevelConfig(levelModel, levelRep);
    }

    /**
     * Same loadouts as MakeLevel5 but with PlayerAILevel6 and a different discus profile. It fills
     * area 2 slot 3.
     */
    private LevelConfig MakeLevel6(PlatformConfig nspPlatformConfig, PlatformConfig fspPlatformConfig, IWinCondition winCondition)
    {
        PlayerConfig nspConfig = GetStandardPlayerConfig();

        PlayerConfig fspConfig = GetStandardPlayerConfig();
        fspConfig._weaponTypes = new int[]{301,301};

        nspConfig._weaponTypes = new int[]{301,301,301};

        IPlayerAI randomAI = new PlayerAILevel6();

        LevelModelConfig levelModel = new LevelModelConfig(nspConfig, fspConfig, nspPlatformConfig, fspPlatformConfig,
                randomAI, null, winCondition);

        LevelRepresentationConfig levelRep = new LevelRepresentationConfig
                (GetRandomColour(),
                        R.drawable.junkyardbackground,
                        new DiscusProfile("RAPIDO", "DISCUS")
                );

        return new LevelConfig(levelModel, levelRep);
    }

    /**
     * The fsp carries {301,306} with PlayerAILevel7 on the rapido background. It opens area 3.
     */
    private LevelConfig MakeLevel7(PlatformConfig nspPlatformConfig, PlatformConfig fspPlatformConfig, IWinCondition winCondition)
    {
        PlayerConfig nspConfig = GetStandardPlayerConfig();

        PlayerConfig fspConfig = GetStandardPlayerConfig();
        fspConfig._weaponTypes = new int[]{301, 306};

        nspConfig._weaponTypes = new int[]{301,301,301};

        IPlayerAI randomAI = new PlayerAILevel7();

        LevelModelConfig levelModel = new LevelModelConfig(nspConfig, fspConfig, nspPlatformConfig, fspPlatformConfig,
                randomAI, null, winCondition);

        LevelRepresentationConfig levelRep = new LevelRepresentationConfig
                (GetRandomColour(),
                        R.drawable.rapidobackground,
                        new DiscusProfile("CLUSTO", "S. DISCUS")
                );

        return new LevelConfig(levelModel, levelRep);
    }

    /**
     * Same loadout as MakeLevel7 with PlayerAILevel8 and another discus profile. It fills area 3
     * slot 2.
     */
    private LevelConfig MakeLevel8(PlatformConfig nspPlatformConfig, PlatformConfig fspPlatformConfig, IWinCondition winCondition)
    {
        PlayerConfig nspConfig = GetStandardPlayerConfig();

        PlayerConfig fspConfig = GetStandardPlayerConfig();
        fspConfig._weaponTypes = new int[]{301, 306};

        nspConfig._weaponTypes = new int[]{301,301,301};

        IPlayerAI randomAI = new PlayerAILevel8();

        LevelModelConfig levelModel = new LevelModelConfig(nspConfig, fspConfig, nspPlatformConfig, fspPlatformConfig,
                randomAI, null, winCondition);

        LevelRepresentationConfig levelRep = new LevelRepresentationConfig
                (GetRandomColour(),
                        R.drawable.rapidobackground,
                        new DiscusProfile("ELECTRO", "DISCUS")
                );

        return new LevelConfig(levelModel, levelRep);
    }

    /**
     * The fsp gets three slots led by 306, driven by PlayerAILevel9. It fills area 3 slot 4 before
     * the rapido boss.
     */
    private LevelConfig MakeLevel9(PlatformConfig nspPlatformConfig, PlatformConfig fspPlatformConfig, IWinCondition winCondition)
    {
        PlayerConfig nspConfig = GetStandardPlayerConfig();

        PlayerConfig fspConfig = GetStandardPlayerConfig();
        fspConfig._weaponTypes = new int[]{306, 301,301};

        nspConfig._weaponTypes = new int[]{301,301,301};

        IPlayerAI randomAI = new PlayerAILevel9();

        LevelModelConfig levelModel = new LevelModelConfig(nspConfig, fspConfig, nspPlatformConfig, fspPlatformConfig,
                randomAI, null, winCondition);

        LevelRepresentationConfig levelRep = new LevelRepresentationConfig
                (GetRandomColour(),
                        R.drawable.rapidobackground,
                        new DiscusProfile("CLUSTO", "DISCUS")
                );

        return new LevelConfig(levelModel, levelRep);
    }

    /**
     * The nsp player holds three 306 slots against the fsp's {303,301,301}, driven by
     * PlayerAILevel10 on the homo background. It opens area 4.
     */
    private LevelConfig MakeLevel10(PlatformConfig nspPlatformConfig, PlatformConfig fspPlatformConfig, IWinCondition winCondition)
    {
        PlayerConfig nspConfig = GetStandardPlayerConfig();

        PlayerConfig fspConfig = GetStandardPlayerConfig();
        fspConfig._weaponTypes = new int[]{303,301,301};

        nspConfig._weaponTypes = new int[]{306,306,306};

        IPlayerAI randomAI = new PlayerAILevel10();

        LevelModelConfig levelModel = new LevelModelConfig(nspConfig, fspConfig, nspPlatformConfig, fspPlatformConfig,
                randomAI, null, winCondition);

        LevelRepresentationConfig levelRep = new LevelRepresentationConfig
                (GetRandomColour(),
                        R.drawable.homobackground,
                        new DiscusProfile("CLUSTO", "P DISCUS")
                );

        return new LevelConfig(levelModel, levelRep);
    }

    /**
     * Same loadouts as MakeLevel10 with PlayerAILevel11. It fills area 4 slot 2.
     */
    private LevelConfig MakeLevel11(PlatformConfig nspPlatformConfig, PlatformConfig fspPlatformConfig, IWinCondition winCondition)
    {
        PlayerConfig nspConfig = GetStandardPlayerConfig();

        PlayerConfig fspConfig = GetStandardPlayerConfig();
        fspConfig._weaponTypes = new int[]{303,301,301};

        nspConfig._weaponTypes = new int[]{306,306,306};

        IPlayerAI randomAI = new PlayerAILevel11();

        LevelModelConfig levelModel = new LevelModelConfig(nspConfig, fspConfig, nspPlatformConfig, fspPlatformConfig,
                randomAI, null, winCondition);

        LevelRepresentationConfig levelRep = new LevelRepresentationConfig
                (GetRandomColour(),
                        R.drawable.homobackground,
                        new DiscusProfile("ELECTRO", "S Discus")
                );

        return new LevelConfig(levelModel, levelRep);
    }

    /**
     * Same loadouts again with PlayerAILevel12. It fills area 4 slot 4 before the homo boss.
     */
    private LevelConfig MakeLevel12(PlatformConfig nspPlatformConfig, PlatformConfig fspPlatformConfig, IWinCondition winCondition)
    {
        PlayerConfig nspConfig = GetStandardPlayerConfig();

        PlayerConfig fspConfig = GetStandardPlayerConfig();
        fspConfig._weaponTypes = new int[]{303,301,301};

        nspConfig._weaponTypes = new int[]{306,306,306};

        IPlayerAI randomAI = new PlayerAILevel12();

        LevelModelConfig levelModel = new LevelModelConfig(nspConfig, fspConfig, nspPlatformConfig, fspPlatformConfig,
                randomAI, null, winCondition);

        LevelRepresentationConfig levelRep = new LevelRepresentationConfig
                (GetRandomColour(),
                        R.drawable.homobackground,
                        new DiscusProfile("RAPIDO", "Discus")
                );

        return new LevelConfig(levelModel, levelRep);
    }

    /**
     * The fsp gets {301,306,303} and PlayerAILevel5Faster on junkyard night. It opens area 5.
     */
    private LevelConfig MakeLevel13(PlatformConfig nspPlatformConfig, PlatformConfig fspPlatformConfig, IWinCondition winCondition)
    {
        PlayerConfig nspConfig = GetStandardPlayerConfig();

        PlayerConfig fspConfig = GetStandardPlayerConfig();
        fspConfig._weaponTypes = new int[]{301,306,303};

        nspConfig._weaponTypes = new int[]{301,301,301};

        IPlayerAI randomAI = new PlayerAILevel5Faster();

        LevelModelConfig levelModel = new LevelModelConfig(nspConfig, fspConfig, nspPlatformConfig, fspPlatformConfig,
                randomAI, null, winCondition);

        LevelRepresentationConfig levelRep = new LevelRepresentationConfig
                (GetRandomColour(),
                        R.drawable.junkyardbackgroundnight,
                        new DiscusProfile("CLUSTO", "P.Discus")
                );

        return new LevelConfig(levelModel, levelRep);
    }

    /**
     * The fsp gets {306,301,303} and PlayerAILevel6Faster. It fills area 5 slot 2.
     */
    private LevelConfig MakeLevel14(PlatformConfig nspPlatformConfig, PlatformConfig fspPlatformConfig, IWinCondition winCondition)
    {
        PlayerConfig nspConfig = GetStandardPlayerConfig();

        PlayerConfig fspConfig = GetStandardPlayerConfig();
        fspConfig._weaponTypes = new int[]{306,301,303};

        nspConfig._weaponTypes = new int[]{301,301,301};

        IPlayerAI randomAI = new PlayerAILevel6Faster();

        LevelModelConfig levelModel = new LevelModelConfig(nspConfig, fspConfig, nspPlatformConfig, fspPlatformConfig,
                randomAI, null, winCondition);

        LevelRepresentationConfig levelRep = new LevelRepresentationConfig
                (GetRandomColour(),
                        R.drawable.junkyardbackgroundnight,
                        new DiscusProfile("RAPIDO", "S. Discus")
                );

        return new LevelConfig(levelModel, levelRep);
    }

    /**
     * The fsp gets {306,303,301} and PlayerAILevel7Faster on the daytime junkyard. It fills area 5
     * slot 4.
     */
    private LevelConfig MakeLevel15(PlatformConfig nspPlatformConfig, PlatformConfig fspPlatformConfig, IWinCondition winCondition)
    {
        PlayerConfig nspConfig = GetStandardPlayerConfig();

        PlayerConfig fspConfig = GetStandardPlayerConfig();
        fspConfig._weaponTypes = new int[]{306,303,301};

        nspConfig._weaponTypes = new int[]{301,301,301};

        IPlayerAI randomAI = new PlayerAILevel7Faster();

        LevelModelConfig levelModel = new LevelModelConfig(nspConfig, fspConfig, nspPlatformConfig, fspPlatformConfig,
                randomAI, null, winCondition);

        LevelRepresentationConfig levelRep = new LevelRepresentationConfig
                (GetRandomColour(),
                        R.drawable.junkyardbackground,
                        new DiscusProfile("HOMO", "ZEPHRA")
                );

        return new LevelConfig(levelModel, levelRep);
    }

    /**
     * Area 6 slot 1: the fsp ends with three 304 slots, driven by PlayerAILevel5Faster on the
     * clusto background with a random colour.
     */
    private LevelConfig MakeRandomLevelClusto1(PlatformConfig nspPlatformConfig, PlatformConfig fspPlatformConfig, IWinCondition winCondition)
    {
        Random ran = new Random();

        PlayerConfig nspConfig = GetStandardPlayerConfig();

        PlayerConfig fspConfig = GetStandardPlayerConfig();

        for(int i=0; i<fspConfig._weaponTypes.length; i++)
        {
            nspConfig._weaponTypes[i] = ran.nextInt(5) + 301;
            fspConfig._weaponTypes[i] = ran.nextInt(5) + 301;
        }

        //Bespoke fsp
        fspConfig._weaponTypes = new int[]{304,304,304};

        // The nsp player is set to the standard three 301 slots, the same as in the other story
        // levels.
        nspConfig._weaponTypes = new int[]{301,301,301};

        IPlayerAI randomAI = new PlayerAILevel5Faster();

        LevelModelConfig levelModel = new LevelModelConfig(nspConfig, fspConfig, nspPlatformConfig, fspPlatformConfig,
                randomAI, null, winCondition);

        LevelRepresentationConfig levelRep = new LevelRepresentationConfig
                (GetRandomColour(),
                        R.drawable.clustobackground,
                        new DiscusProfile("ELECTRO", "QUORIN")
                );

        return new LevelConfig(levelModel, levelRep);
    }

    /**
     * Area 6 slot 2: fsp slot 0 is fixed at 304, with PlayerAIArcade at difficulty 402 on the
     * clusto background.
     */
    private LevelConfig MakeRandomLevelClusto2(PlatformConfig nspPlatformConfig, PlatformConfig fspPlatformConfig, IWinCondition winCondition)
    {
        Random ran = new Random();

        PlayerConfig nspConfig = GetStandardPlayerConfig();

        PlayerConfig fspConfig = GetStandardPlayerConfig();

        // Fills every slot of both sides with codes from 301 to 305. After fsp slot 0 is set to
        // 304 and the nsp array is replaced, only fsp slots 1 and 2 keep their random draws, for
        // example {304,302,305}.
        for(int i=0; i<fspConfig._weaponTypes.length; i++)
        {
            nspConfig._weaponTypes[i] = ran.nextInt(5) + 301;
            fspConfig._weaponTypes[i] = ran.nextInt(5) + 301;
        }

        //Bespoke fsp
        fspConfig._weaponTypes[0] = 304;

        nspConfig._weaponTypes = new int[]{301,301,301};

        // 402 goes straight to PlayerAIArcade. Unlike MakeRandomLevel, no loadout table is applied
        // here.
        int difficulty = 402;

        IPlayerAI randomAI = new PlayerAIArcade(difficulty);

        LevelModelConfig levelModel = new LevelModelConfig(nspConfig, fspConfig, nspPlatformConfig, fspPlatformConfig,
                randomAI, null, winCondition);

        LevelRepresentationConfig levelRep = new LevelRepresentationConfig
                (GetRandomColour(),
                        R.drawable.clustobackground,
                        new DiscusProfile("HOMO", "P. DISCUS")
                );

        return new LevelConfig(levelModel, levelRep);
    }

    /**
     * Area 6 slot 4: fsp slot 0 is fixed at 304 and the other two slots are random, driven by
     * PlayerAILevel7Faster.
     */
    private LevelConfig MakeRandomLevelClusto3(PlatformConfig nspPlatformConfig, PlatformConfig fspPlatformConfig, IWinCondition winCondition)
    {
        Random ran = new Random();

        PlayerConfig nspConfig = GetStandardPlayerConfig();

        PlayerConfig fspConfig = GetStandardPlayerConfig();

        for(int i=0; i<fspConfig._weaponTypes.length; i++)
        {
            nspConfig._weaponTypes[i] = ran.nextInt(5) + 301;
            fspConfig._weaponTypes[i] = ran.nextInt(5) + 301;
        }

        //Bespoke fsp
        fspConfig._weaponTypes[0] = 304;

        nspConfig._weaponTypes = new int[]{301,301,301};

        IPlayerAI randomAI = new PlayerAILevel7Faster();

        LevelModelConfig levelModel = new LevelModelConfig(nspConfig, fspConfig, nspPlatformConfig, fspPlatformConfig,
                randomAI, null, winCondition);

        LevelRepresentationConfig levelRep = new LevelRepresentationConfig
                (GetRandomColour(),
                        R.drawable.clustobackground,
                        new DiscusProfile("HOMO", "P. DISCUS")
                );

        return new LevelConfig(levelModel, levelRep);
    }

    /**
     * The fsp carries {305,301}, driven by PlayerAILevel16. It opens area 7 with the shadow music
     * set in InitialiseLevels.
     */
    private LevelConfig MakeLevel16(PlatformConfig nspPlatformConfig, PlatformConfig fspPlatformConfig, IWinCondition winCondition)
    {
        PlayerConfig nspConfig = GetStandardPlayerConfig();

        PlayerConfig fspConfig = GetStandardPlayerConfig();
        fspConfig._weaponTypes = new int[]{305,301};

        nspConfig._weaponTypes = new int[]{301,301,301};

        IPlayerAI randomAI = new PlayerAILevel16();

        LevelModelConfig levelModel = new LevelModelConfig(nspConfig, fspConfig, nspPlatformConfig, fspPlatformConfig,
                randomAI, null, winCondition);

        LevelRepresentationConfig levelRep = new LevelRepresentationConfig
                (GetRandomColour(),
                        R.drawable.junkyardbackgroundnight,
                        new DiscusProfile("ELECTRO", "DISCUS")
                );

        return new LevelConfig(levelModel, levelRep);
    }

    /**
     * The fsp carries {301,305,301} with PlayerAILevel17. It fills area 7 slot 2.
     */
    private LevelConfig MakeLevel17(PlatformConfig nspPlatformConfig, PlatformConfig fspPlatformConfig, IWinCondition winCondition)
    {
        PlayerConfig nspConfig = GetStandardPlayerConfig();

        PlayerConfig fspConfig = GetStandardPlayerConfig();
        fspConfig._weaponTypes = new int[]{301,305,301};

        nspConfig._weaponTypes = new int[]{301,301,301};

        IPlayerAI randomAI = new PlayerAILevel17();

        LevelModelConfig levelModel = new LevelModelConfig(nspConfig, fspConfig, nspPlatformConfig, fspPlatformConfig,
                randomAI, null, winCondition);

        LevelRepresentationConfig levelRep = new LevelRepresentationConfig
                (GetRandomColour(),
                        R.drawable.junkyardbackgroundnight,
                        new DiscusProfile("HOMO", "MIRALDO")
                );

        return new LevelConfig(levelModel, levelRep);
    }

    /**
     * The fsp carries {305,301,301} with PlayerAILevel18. It fills area 7 slot 4 before the shadow
     * boss.
     */
    private LevelConfig MakeLevel18(PlatformConfig nspPlatformConfig, PlatformConfig fspPlatformConfig, IWinCondition winCondition)
    {
        PlayerConfig nspConfig = GetStandardPlayerConfig();

        PlayerConfig fspConfig = GetStandardPlayerConfig();
        fspConfig._weaponTypes = new int[]{305,301,301};

        nspConfig._weaponTypes = new int[]{301,301,301};

        IPlayerAI randomAI = new PlayerAILevel18();

        LevelModelConfig levelModel = new LevelModelConfig(nspConfig, fspConfig, nspPlatformConfig, fspPlatformConfig,
                randomAI, null, winCondition);

        LevelRepresentationConfig levelRep = new LevelRepresentationConfig
                (GetRandomColour(),
                        R.drawable.junkyardbackgroundnight,
                        new DiscusProfile("IMITUS", "PRIMO")
                );

        return new LevelConfig(levelModel, levelRep);
    }

    /**
     * The fsp carries {302,301} with PlayerAILevel19 and the solarus discus. It opens area 8.
     */
    private LevelConfig MakeLevel19(PlatformConfig nspPlatformConfig, PlatformConfig fspPlatformConfig, IWinCondition winCondition)
    {
        PlayerConfig nspConfig = GetStandardPlayerConfig();

        PlayerConfig fspConfig = GetStandardPlayerConfig();
        fspConfig._weaponTypes = new int[]{302,301};

        nspConfig._weaponTypes = new int[]{301,301,301};

        IPlayerAI randomAI = new PlayerAILevel19();

        LevelModelConfig levelModel = new LevelModelConfig(nspConfig, fspConfig, nspPlatformConfig, fspPlatformConfig,
                randomAI, null, winCondition);

        LevelRepresentationConfig levelRep = new LevelRepresentationConfig
                (GetRandomColour(),
                        R.drawable.junkyardbackground,
                        new DiscusProfile("SOLARUS", "SOLARUS")
                );

        return new LevelConfig(levelModel, levelRep);
    }

    /**
     * The fsp carries {305,301,301} with PlayerAILevel20. It fills area 8 slot 2.
     */
    private LevelConfig MakeLevel20(PlatformConfig nspPlatformConfig, PlatformConfig fspPlatformConfig, IWinCondition winCondition)
    {
        PlayerConfig nspConfig = GetStandardPlayerConfig();

        PlayerConfig fspConfig = GetStandardPlayerConfig();
        fspConfig._weaponTypes = new int[]{305,301,301};

        nspConfig._weaponTypes = new int[]{301,301,301};

        IPlayerAI randomAI = new PlayerAILevel20();

        LevelModelConfig levelModel = new LevelModelConfig(nspConfig, fspConfig, nspPlatformConfig, fspPlatformConfig,
                randomAI, null, winCondition);

        LevelRepresentationConfig levelRep = new LevelRepresentationConfig
                (GetRandomColour(),
                        R.drawable.junkyardbackground,
                        new DiscusProfile("RAPIDO", "KORVAX")
                );

        return new LevelConfig(levelModel, levelRep);
    }

    /**
     * The fsp carries {305,301} with PlayerAILevel21. It fills area 8 slot 4. The same AI class
     * also drives arcade8.
     */
    private LevelConfig MakeLevel21(PlatformConfig nspPlatformConfig, PlatformConfig fspPlatformConfig, IWinCondition winCondition)
    {
        PlayerConfig nspConfig = GetStandardPlayerConfig();

        PlayerConfig fspConfig = GetStandardPlayerConfig();
        fspConfig._weaponTypes = new int[]{305,301};

        nspConfig._weaponTypes = new int[]{301,301,301};

        IPlayerAI randomAI = new PlayerAILevel21();

        LevelModelConfig levelModel = new LevelModelConfig(nspConfig, fspConfig, nspPlatformConfig, fspPlatformConfig,
                randomAI, null, winCondition);

        LevelRepresentationConfig levelRep = new LevelRepresentationConfig
                (GetRandomColour(),
                        R.drawable.junkyardbackground,
                        new DiscusProfile("ELECTRO", "G. DISCUS")
                );

        return new LevelConfig(levelModel, levelRep);
    }

    /**
     * Area 9 slot 1: fsp slot 1 is fixed at 302 while slots 0 and 2 stay random, driven by
     * PlayerAILevel13 on the electro background.
     */
    private LevelConfig MakeRandomLevelElectro1(PlatformConfig nspPlatformConfig, PlatformConfig fspPlatformConfig, IWinCondition winCondition)
    {
        Random ran = new Random();

        PlayerConfig nspConfig = GetStandardPlayerConfig();

        PlayerConfig fspConfig = GetStandardPlayerConfig();

        // Each slot draws a code from 301 to 305 with this call's own Random. The bespoke lines
        // below then overwrite the chosen fsp slot and the whole nsp array.
        for(int i=0; i<fspConfig._weaponTypes.length; i++)
        {
            nspConfig._weaponTypes[i] = ran.nextInt(5) + 301;
            fspConfig._weaponTypes[i] = ran.nextInt(5) + 301;
        }

        //Bespoke fsp
        fspConfig._weaponTypes[1] = 302;

        nspConfig._weaponTypes = new int[]{301,301,301};

        IPlayerAI randomAI = new PlayerAILevel13();

        LevelModelConfig levelModel = new LevelModelConfig(nspConfig, fspConfig, nspPlatformConfig, fspPlatformConfig,
                randomAI, null, winCondition);

        LevelRepresentationConfig levelRep = new LevelRepresentationConfig
                (GetRandomColour(),
                        R.drawable.electrobackground,
                        new DiscusProfile("CLUSTO", "G. DISCUS")
                );

        return new LevelConfig(levelModel, levelRep);
    }

    /**
     * Area 9 slot 2: fsp slot 0 is fixed at 302 and slots 1 and 2 are random, driven by
     * PlayerAILevel14.
     */
    private LevelConfig MakeRandomLevelElectro2(PlatformConfig nspPlatformConfig, PlatformConfig fspPlatformConfig, IWinCondition winCondition)
    {
        Random ran = new Random();

        PlayerConfig nspConfig = GetStandardPlayerConfig();

        PlayerConfig fspConfig = GetStandardPlayerConfig();

        for(int i=0; i<fspConfig._weaponTypes.length; i++)
        {
            nspConfig._weaponTypes[i] = ran.nextInt(5) + 301;
            fspConfig._weaponTypes[i] = ran.nextInt(5) + 301;
        }

        //Bespoke fsp
        fspConfig._weaponTypes[0] = 302;

        nspConfig._weaponTypes = new int[]{301,301,301};

        IPlayerAI randomAI = new PlayerAILevel14();

        LevelModelConfig levelModel = new LevelModelConfig(nspConfig, fspConfig, nspPlatformConfig, fspPlatformConfig,
                randomAI, null, winCondition);

        LevelRepresentationConfig levelRep = new LevelRepresentationConfig
                (GetRandomColour(),
                        R.drawable.electrobackground,
                        new DiscusProfile("RAPIDO", "VELTRIX")
                );

        return new LevelConfig(levelModel, levelRep);
    }

    /**
     * Area 9 slot 4: fsp slots 0 and 2 are fixed at 302 and slot 1 is random, driven by
     * PlayerAILevel15.
     */
    private LevelConfig MakeRandomLevelElectro3(PlatformConfig nspPlatformConfig, PlatformConfig fspPlatformConfig, IWinCondition winCondition)
    {
        Random ran = new Random();

        PlayerConfig nspConfig = GetStandardPlayerConfig();

        PlayerConfig fspConfig = GetStandardPlayerConfig();

        for(int i=0; i<fspConfig._weaponTypes.length; i++)
        {
            nspConfig._weaponTypes[i] = ran.nextInt(5) + 301;
            fspConfig._weaponTypes[i] = ran.nextInt(5) + 301;
        }

        //Bespoke fsp
        fspConfig._weaponTypes[0] = 302;
        // Only slot 1 now keeps its random draw, for example {302,305,302}.
        fspConfig._weaponTypes[2] = 302;

        nspConfig._weaponTypes = new int[]{301,301,301};

        IPlayerAI randomAI = new PlayerAILevel15();

        LevelModelConfig levelModel = new LevelModelConfig(nspConfig, fspConfig, nspPlatformConfig, fspPlatformConfig,
                randomAI, null, winCondition);

        LevelRepresentationConfig levelRep = new LevelRepresentationConfig
                (GetRandomColour(),
                        R.drawable.electrobackground,
                        new DiscusProfile("CLUSTO", "P DISCUS")
                );

        return new LevelConfig(levelModel, levelRep);
    }

    /**
     * Arcade stage 1: three 301 slots on each side, PlayerAILevel2 and the stadium background. The
     * constrained picks for arcade2 and arcade3 build on that background. DoArcadeEquip later
     * replaces the nsp loadout set here.
     */
    private LevelConfig MakeArcade1(PlatformConfig nspPlatformConfig, PlatformConfig fspPlatformConfig, IWinCondition winCondition)
    {
        PlayerConfig nspConfig = GetStandardPlayerConfig();

        PlayerConfig fspConfig = GetStandardPlayerConfig();
        fspConfig._weaponTypes = new int[]{301,301,301};

        nspConfig._weaponTypes = new int[]{301,301,301};

        IPlayerAI randomAI = new PlayerAILevel2();

        LevelModelConfig levelModel = new LevelModelConfig(nspConfig, fspConfig, nspPlatformConfig, fspPlatformConfig,
                randomAI, null, winCondition);

        LevelRepresentationConfig levelRep = new LevelRepresentationConfig
                (GetRandomColour(),
                        R.drawable.trongsmallstadium,
                        new DiscusProfile("CLUSTO", "CLUSTO")
                );

        return new LevelConfig(levelModel, levelRep);
    }

    private LevelConfig MakeArcade2(PlatformConfig nspPlatformConfig, PlatformConfig fspPlatformConfig, IWinCondition winCondition)
    {
        PlayerConfig nspConfig = GetStandardPlayerConfig();

        PlayerConfig fspConfig = GetStandardPlayerConfig();
        fspConfig._weaponTypes = new int[]{301};

        nspConfig._weaponTypes = new int[]{301, 301};

        IPlayerAI randomAI = new PlayerAILevel2();

        LevelModelConfig levelModel = new LevelModelConfig(nspConfig, fspConfig, nspPlatformConfig, fspPlatformConfig,
                randomAI, null, winCondition);

        LevelRepresentationConfig levelRep = new LevelRepresentationConfig
                (Color.BLUE,
                        R.drawable.junkyardbackground,
                        new DiscusProfile("RAPIDO", "RAPIDO")
                );

        return new LevelConfig(levelModel, levelRep);
    }

    private LevelConfig MakeArcade3(PlatformConfig nspPlatformConfig, PlatformConfig fspPlatformConfig, IWinCondition winCondition)
    {
        PlayerConfig nspConfig = GetStandardPlayerConfig();

        PlayerConfig fspConfig = GetStandardPlayerConfig();
        fspConfig._weaponTypes = new int[]{301};

        nspConfig._weaponTypes = new int[]{301, 301};

        IPlayerAI randomAI = new PlayerAILevel3();

        LevelModelConfig levelModel = new LevelModelConfig(nspConfig, fspConfig, nspPlatformConfig, fspPlatformConfig,
                randomAI, null, winCondition);

        LevelRepresentationConfig levelRep = new LevelRepresentationConfig
                (Color.CYAN,
                        R.drawable.junkyardbackgroundnight,
                        new DiscusProfile("RAPIDO", "RAPIDO")
                );

        return new LevelConfig(levelModel, levelRep);
    }

    private LevelConfig MakeArcade4(PlatformConfig nspPlatformConfig, PlatformConfig fspPlatformConfig, IWinCondition winCondition)
    {
        PlayerConfig nspConfig = GetStandardPlayerConfig();

        PlayerConfig fspConfig = GetStandardPlayerConfig();
        fspConfig._weaponTypes = new int[]{301};

        nspConfig._weaponTypes = new int[]{301, 301};

        IPlayerAI randomAI = new PlayerAILevel4();

        LevelModelConfig levelModel = new LevelModelConfig(nspConfig, fspConfig, nspPlatformConfig, fspPlatformConfig,
                randomAI, null, winCondition);

        LevelRepresentationConfig levelRep = new LevelRepresentationConfig
                (Color.GREEN,
                        R.drawable.rapidobackground,
                        new DiscusProfile("CLUSTO", "CLUSTO")
                );

        return new LevelConfig(levelModel, levelRep);
    }

    /**
     * Arcade stage 5: the fsp has three 301 slots and deflector type -1, driven by PlayerAILevel9.
     * Its electro background is kept in InitialiseLevels.
     */
    private LevelConfig MakeArcade5(PlatformConfig nspPlatformConfig, PlatformConfig fspPlatformConfig, IWinCondition winCondition)
    {
        PlayerConfig nspConfig = GetStandardPlayerConfig();

        PlayerConfig fspConfig = GetStandardPlayerConfig();
        fspConfig._weaponTypes = new int[]{301, 301,301};

        nspConfig._weaponTypes = new int[]{301, 301,301};
        fspConfig._deflectorType = -1;

        IPlayerAI randomAI = new PlayerAILevel9();

        LevelModelConfig levelModel = new LevelModelConfig(nspConfig, fspConfig, nspPlatformConfig, fspPlatformConfig,
                randomAI, null, winCondition);

        LevelRepresentationConfig levelRep = new LevelRepresentationConfig
                (Color.BLUE,
                        R.drawable.electrobackground,
                        new DiscusProfile("ELECTRO", "ELECTRO")
                );

        return new LevelConfig(levelModel, levelRep);
    }

    private LevelConfig MakeArcade6(PlatformConfig nspPlatformConfig, PlatformConfig fspPlatformConfig, IWinCondition winCondition)
    {
        PlayerConfig nspConfig = GetStandardPlayerConfig();

        PlayerConfig fspConfig = GetStandardPlayerConfig();
        fspConfig._weaponTypes = new int[]{301, 301};

        nspConfig._weaponTypes = new int[]{301, 301};
        fspConfig._deflectorType = -1;

        IPlayerAI randomAI = new PlayerAILevel6();

        LevelModelConfig levelModel = new LevelModelConfig(nspConfig, fspConfig, nspPlatformConfig, fspPlatformConfig,
                randomAI, null, winCondition);

        LevelRepresentationConfig levelRep = new LevelRepresentationConfig
                (Color.CYAN,
                        R.drawable.clustobackground,
                        new DiscusProfile("RAPIDO", "RAPIDO")
                );

        return new LevelConfig(levelModel, levelRep);
    }

    private LevelConfig MakeArcade7(PlatformConfig nspPlatformConfig, PlatformConfig fspPlatformConfig, IWinCondition winCondition)
    {
        PlayerConfig nspConfig = GetStandardPlayerConfig();

        PlayerConfig fspConfig = GetStandardPlayerConfig();
        fspConfig._weaponTypes = new int[]{301, 301};

        nspConfig._weaponTypes = new int[]{301, 301};

        IPlayerAI randomAI = new PlayerAILevel7();

        LevelModelConfig levelModel = new LevelModelConfig(nspConfig, fspConfig, nspPlatformConfig, fspPlatformConfig,
                randomAI, null, winCondition);

        LevelRepresentationConfig levelRep = new LevelRepresentationConfig
                (Color.GREEN,
                        R.drawable.trongsmallstadium,
                        new DiscusProfile("CLUSTO", "CLUSTO")
                );

        return new LevelConfig(levelModel, levelRep);
    }

    /**
     * Arcade stage 8: the fsp carries {305,303,302} with deflector -1, driven by PlayerAILevel21.
     * InitialiseLevels replaces its homo background with a constrained pick.
     */
    private LevelConfig MakeArcade8(PlatformConfig nspPlatformConfig, PlatformConfig fspPlatformConfig, IWinCondition winCondition)
    {
        PlayerConfig nspConfig = GetStandardPlayerConfig();

        PlayerConfig fspConfig = GetStandardPlayerConfig();
        fspConfig._weaponTypes = new int[]{305,303,302};

        nspConfig._weaponTypes = new int[]{301, 301, 301};
        fspConfig._deflectorType = -1;

        IPlayerAI randomAI = new PlayerAILevel21();

        LevelModelConfig levelModel = new LevelModelConfig(nspConfig, fspConfig, nspPlatformConfig, fspPlatformConfig,
                randomAI, null, winCondition);

        LevelRepresentationConfig levelRep = new LevelRepresentationConfig
                (Color.BLUE,
                        R.drawable.homobackground,
                        new DiscusProfile("ELECTRO", "ELECTRO")
                );

        return new LevelConfig(levelModel, levelRep);
    }

    /**
     * Arcade stage 9: the fsp carries {306,301,301} with deflector -1 and PlayerAIDeflectus2, on a
     * fixed solarus look.
     */
    private LevelConfig MakeArcade9(PlatformConfig nspPlatformConfig, PlatformConfig fspPlatformConfig, IWinCondition winCondition)
    {
        PlayerConfig nspConfig = GetStandardPlayerConfig();

        PlayerConfig fspConfig = GetStandardPlayerConfig();
        fspConfig._weaponTypes = new int[]{306, 301, 301};

        nspConfig._weaponTypes = new int[]{301, 301,301};
        fspConfig._deflectorType = -1;

        IPlayerAI randomAI = new PlayerAIDeflectus2();

        LevelModelConfig levelModel = new LevelModelConfig(nspConfig, fspConfig, nspPlatformConfig, fspPlatformConfig,
                randomAI, null, winCondition);

        LevelRepresentationConfig levelRep = new LevelRepresentationConfig
                (Color.YELLOW,
                        R.drawable.junkyardbackground,
                        new DiscusProfile("SOLARUS", "SOLARUS")
                );

        return new LevelConfig(levelModel, levelRep);
    }

    /**
     * Final arcade stage: the fsp carries {305,303,306} with deflector -1. The nsp player keeps
     * the standard loadout until DoArcadeEquip runs.
     */
    private LevelConfig MakeArcade10(PlatformConfig nspPlatformConfig, PlatformConfig fspPlatformConfig, IWinCondition winCondition)
    {
        PlayerConfig nspConfig = GetStandardPlayerConfig();

        PlayerConfig fspConfig = GetStandardPlayerConfig();
        fspConfig._weaponTypes = new int[]{305, 303, 306};
        fspConfig._deflectorType = -1;

        PlayerAIImitus2 randomAI = new PlayerAIImitus2();
        // The variable is typed as PlayerAIImitus2 rather than IPlayerAI so this field can be set.
        // The throw speed change applies to this level's AI object only.
        randomAI._discThrowSpeed = 60;

        LevelModelConfig levelModel = new LevelModelConfig(nspConfig, fspConfig, nspPlatformConfig, fspPlatformConfig,
                randomAI, null, winCondition);

        LevelRepresentationConfig levelRep = new LevelRepresentationConfig
                (GetRandomColour(),
                        R.drawable.junkyardbackgroundnight,
                        new DiscusProfile("SHADOW", "SHADOW")
                );

        return new LevelConfig(levelModel, levelRep);
    }

   /**
    * Walks CONQUEROR slots 1 to 9 of the given area and returns the first slot flagged
    * _isLastInArea or _isLastLevel. For example, area 3 returns 5 because rapidoLevel sits at slot
    * 5, and area 10 returns 6. Slots must be stored without gaps up to the flagged one, since get
    * returns null for a missing key and reading the flag then throws.
    */
   public int GetNumberOfLevelsInArea(int area)
   {
       for(int i=1; i<10; i++)
       {
           // Either flag ends the count. homoLevel carries both, and a level with only
           // _isLastLevel, such as shadowTourney, is still counted.
           if(_levels.get(GetLevelHash("CONQUEROR",area,i))._isLastInArea || _levels.get(GetLevelHash("CONQUEROR",area,i))._isLastLevel)
           {
               return i;
           }
       }

       // Reached only when none of slots 1 to 9 carries either flag; the count then falls back to
       // 1.
       return 1;
   }

}
