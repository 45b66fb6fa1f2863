/*
 * Gathers the game's fixed values in nested static holder classes. These hold integer ids for
 * sides, cups, difficulty, HUD layouts, weapons, deflector types and particle effects, string
 * names for profile fields, achievements and game modes, and numeric tuning for experience titles,
 * arcade scoring, minigame levels and score layout. Every field is static final, so nothing here
 * is computed at run time or can be changed. Groups whose fields have no access modifier, such as
 * DISCUS_TITLES_EXP, ARCADESCORECONFIG, MINIGAMELEVEL and SCORE, can be read only by code in this
 * package.
 */
package com.ObraBex.MaximusDiscus;

public class Constants {

	/**
	 * Side indices 0 and 1; SCORE.FSP and SCORE.NSP repeat the same two values.
	 */
	public static final int FSP = 0;
	public static final int NSP = 1;
	/**
	 * A compile-time constant, so Java copies its value into every class that reads it, and
	 * branches on it may be dropped at compile time; changing it means recompiling those classes.
	 */
	public static final boolean FREE_VERSION = true;
	public static final int FREE_VERSION_LEVEL_LOCK = 4;
	public static final int SURVIVAL_LEVEL = 888;
	public static final int NO_MUSIC = 88;
	public static final int ARCADE_LEVELS = 10;

	/**
	 * Consecutive values 22, 23 and 24, so numeric order matches bronze, silver, gold.
	 */
	public static class CUP_TYPE {
		public static final int BRONZE = 22;
		public static final int SILVER = 23;
		public static final int GOLD = 24;
	}

	/**
	 * Any code that compares or saves these works with the string values, not the constant names,
	 * and several differ: CLUSTO_ACHIEVEMENT holds Mirage Achievement and FIRST_ARCHADE_WIN holds
	 * Arcade Winner. Renaming a constant stays local, while editing a value changes the text every
	 * reader sees.
	 */
	public static class ACHIEVEMENTS {
		public static final String MILLENIUM_DESTROYER = "Millennium Destroyer";
		public static final String LIKE_A_PIG_TO_THE = "Like a Pig to the....";
		public static final String FIRST_ARCHADE_WIN = "Arcade Winner";
		public static final String SECOND_ARCADE_WIN = "Arcade Smash";
		public static final String FIFTH_ARCADE_WIN = "Arcade Thrash";

		public static final String HAMMER_TIME = "Hammer Time";
		public static final String LIKE_A_MIRROR = "Like a Mirror";

		public static final String TOURNAMENT_SLAYER = "Tournament Slayer";
		public static final String DISCUS_MONSTER = "Discus Monster";

		public static final String FORTRESS_DEFENCE = "Fortress Defence";

		public static final String FIRST_PERFECT = "First Perfect";

		public static final String CANT_TOUCH_THIS = "Can't Touch this";

		public static final String DISC_MASTER = "Disc Master";

		public static final String MAXIMUS_CONQUEROR_ACHIEVEMENT = "Maximus Conquerer Achievement";

		public static final String FIRST_STEP = "First Step";
		public static final String ARMOURY = "Armoury Gear Up";
		public static final String STILL_STANDING = "Still Standing";
		public static final String TAKE_SOME_PAIN = "Take Some Pain";
		public static final String FIRST_DEFEAT = "First Defeat";
		public static final String FIRST_VICTORY = "First Victory";
		public static final String FIRST_SUCCESSFUL_REFLECTION = "First Successful Reflection";
		public static final String FIRST_DEFLECTOR_CREATED = "First Deflector Created";
		public static final String SPEED_ACHIEVEMENT = "Speed Achievement";
		public static final String DEFLECTUS = "Deflectus";
		public static final String SHADOW_ACHIEVEMENT = "Shadow Achievement";
		public static final String ELECTRO_ACHIEVEMENT = "Electro Achievement";
		public static final String IMITUS_ACHIEVEMENT = "Imitus Achievement";
		public static final String HOMO_ACHIEVEMENT = "Homo Achievement";
		public static final String CLUSTO_ACHIEVEMENT = "Mirage Achievement";

	}

	/**
	 * Each value spells out its own constant name, so a key written and read through the same
	 * constant always matches; editing a value breaks the match with any text produced under the
	 * old value.
	 */
	public static class PLAYER_PROFILE {
		public static final String NAME = "NAME";
		public static final String GAME_PROGRESSION = "GAME_PROGRESSION";
		public static final String EXP = "EXP";
		public static final String TITLE = "TITLE";
		public static final String NSP_DISCS = "NSP_DISCS";
		public static final String ACHIEVEMENTS = "ACHIEVEMENTS";
		public static final String GAMES_PLAYED = "GAMES_PLAYED";
		public static final String VICTORIES = "VICTORIES";
		public static final String PERFECT_VICTORIES = "PERFECT_VICTORIES";
		public static final String DEFEATS = "DEFEATS";
		public static final String DISCS_THROWN = "DISCS_THROWN";
		public static final String TIMES_HIT = "TIMES_HIT";
		public static final String DISCS_REFLECTED = "DISCS_REFLECTED";
		public static final String DEFLECTORS_MADE = "DEFLECTORS_MADE";
		public static final String STAR_AWARDS = "STAR_AWARDS";
		public static final String DEFLECTOR_SURVIVOR_HIGH_SCORE = "DEFLECTOR_SURVIVOR_HIGH_SCORE";
		public static final String ARCADE_HIGH_SCORE = "ARCADE_HIGH_SCORE";

	}

	/**
	 * Thresholds rise strictly from 0 to 4000, with gaps of 200, 300, 400, 700, 900 and 1500; for
	 * example 950 lies between SECONDO_DISCUS at 900 and PRIMO_DISCUS at 1600.
	 */
	public static class DISCUS_TITLES_EXP {
		static final int SECONDO = 0;
		static final int PRIMO = 200;
		static final int DISCUS = 500;
		static final int SECONDO_DISCUS = 900;
		static final int PRIMO_DISCUS = 1600;
		static final int GLADIUS_DISCUS = 2500;
		static final int MAXIMUS_DISCUS = 4000;

	}

	/**
	 * Mode names as strings; Credits passes MINIGAME as a literal rather than through this
	 * constant, so the two spellings must stay identical.
	 */
	public static class GAME_TYPE {
		public static final String SURVIVAL = "SURVIVAL";
		public static final String MINIGAME = "MINIGAME";
		public static final String CONQUEROR = "CONQUEROR";
		public static final String ARCADE = "ARCADE";
	}

	/**
	 * Difficulty ids run 401 to 403; this range does not overlap weapons at 301 to 307, HUD types
	 * at 8001 to 8004 or particle effects at 100 to 105.
	 */
	public static class DIFFICULTY {
		public static final int EASY = 401;
		public static final int MEDIUM = 402;
		public static final int HARD = 403;

	}

	public static class HUD_TYPE {

		public static final int NORMAL = 8001; // Hud used for normal campaign
												// game
		public static final int DEFLECTOR_MINI_GAME = 8002; // Hud used for
															// deflector minigame
		public static final int BLOCK_MINI_GAME = 8003;// Hud used for block
														// minigame
		public static final int DEFLECTOR_SURVIVOR = 8004;// Hud used for
															// deflector survivor
															// mode
	}

	public static class WEAPON_TYPES {
		public static final int NORMAL = 301;
		public static final int ELECTRIC = 302;
		public static final int HOMING = 303;
		public static final int CLUSTER = 304;
		public static final int SHADOW = 305;
		public static final int SPEED = 306;
		public static final int PARALYSE = 307;

	}

	/**
	 * Written in hex but stored as signed ints, so all three are negative and SOLAR equals -1.
	 * Deflector starts with NORMAL as its type.
	 */
	public static class DEFLECTOR_TYPES {
		public static final int NORMAL = 0xFFFFFF00;
		public static final int SPEED = 0xFF00FFFF;
		public static final int SOLAR = 0xffffffff;

	}

	public static class DEFLECTORSURVIVORCONFIG {
		// ************Leaderboards**************//
		static final String DEFLECTOR_LEADERBOARD_ID = "DEFLECTOR_LEADERBOARD_ID_PLACEHOLDER";
	}

	/**
	 * MULTIPLIER_INCREMENT is a double, so any expression mixing it with these int point values is
	 * evaluated in double.
	 */
	public static class ARCADESCORECONFIG {
		static final int MAX_PTS_DISC_ACCURACY = 10000;
		static final int MAX_PTS_DEFLECTOR_PTS = 1000;
		static final int MAX_PTS_DEFLECTOR_ACCURACY = 10000;
		static final double MULTIPLIER_INCREMENT = 0.5;
		static final int PTS_FOR_PERFECTS = 5000;

		// ************Leaderboards**************//
		static final String ARCADE_LEADERBOARD_ID = "ARCADE_LEADERBOARD_ID_PLACEHOLDER";
	}

	public static class MINIGAMELEVEL {
		static final int DEFLECTOR25 = 125;
		static final int DEFLECTOR100 = 1100;

		static final int BLOCKBASHER50 = 250;
		static final int BLOCKBASHER100 = 2100;

		static final int DEFLECTORSURVIVOR = 3;
	}

	/**
	 * FSP and NSP here repeat the top-level side indices 0 and 1.
	 */
	public static class SCORE {
		static final int SCORE_HEIGHT = 30;
		static final int NSP_SCORE_POS = 108;
		static final int FSP_SCORE_POS = 204;

		static final int FSP = 0;
		static final int NSP = 1;

	}

	public static class ANIMATION_CONSTANTS {
		static final int FARSIDEPANEL = 0;
	}

	/**
	 * Listed out of numeric order: FSP_WARP_IN 103 and FSP_WARP_OUT 104 fall between WARP_OUT 102
	 * and SPARK 105.
	 */
	public static class PARTICLE_EFFECT_CONSTANTS {
		public static final int TEMP = 100;
		public static final int WARP_IN = 101;
		public static final int WARP_OUT = 102;
		public static final int SPARK = 105;
		public static final int FSP_WARP_IN = 103;
		public static final int FSP_WARP_OUT = 104;
	}

	public static class ADMOB {
		public static final String PUBLISHER_ID = "YOUR_ADMOB_PUBLISHER_ID";

	}
}
