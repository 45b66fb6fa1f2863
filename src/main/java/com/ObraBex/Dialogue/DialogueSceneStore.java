/*
 * Holds the scripted conversations for each level and hands out the one that fits a moment of
 * play. InitialiseDialogue records the screen size and fills a map from level key (made by
 * LevelStore.GetLevelHash) to a list of DialogueScene objects built by the private builder
 * methods. It has to run before any lookup, or every lookup returns null. GetLevelDialogue picks a
 * scene by game state and win flag, loads portraits for that scene's speakers into the shared
 * _actorRepresentations map, and sets up the scene's screen coordinates. ResetScenes rewinds a
 * level's scenes, and Recycle releases the loaded portraits and empties the map.
 */
package com.ObraBex.Dialogue;

import com.ObraBex.MaximusDiscus.Coordinates;
import com.ObraBex.MaximusDiscus.EntityRepresentationCache;
import com.ObraBex.MaximusDiscus.LevelStore;
import com.ObraBex.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A singleton: the constructor is private, so ourInstance is the only object. All state lives in
 * its instance fields and is reached through getInstance.
 */
public class DialogueSceneStore {
    /**
     * Created eagerly when the class is initialised, so getInstance never returns null and no lazy
     * creation step is needed.
     */
    private static DialogueSceneStore ourInstance = new DialogueSceneStore();

    /**
     * Text and name offsets for the MAXIMUS layout (bottomrightdialogue drawable). The same two
     * Coordinates objects are passed every time MAXIMUS is loaded rather than new ones being made.
     */
    Coordinates _bottomRightTextOffset = new Coordinates(50,60);
    Coordinates _bottomRightNameOffset = new Coordinates(232,100);

    /**
     * Text and name offsets shared by every actor other than MAXIMUS in LoadDialogueBitmap.
     * Changing these moves the layout for all of them at once.
     */
    Coordinates _topLeftTextOffset = new Coordinates(128,156);
    Coordinates _topLeftNameOffset = new Coordinates(30,23);

    /**
     * Keyed by the strings LevelStore.GetLevelHash returns. Each list keeps the order in which its
     * builder called add, and that is the order GetLevelDialogue searches.
     */
    private HashMap<String, ArrayList<DialogueScene>> _levelDialogues = new HashMap<String, ArrayList<DialogueScene>>();

    /**
     * Holds portraits only for the speakers of the most recently fetched scene, because
     * LoadDialogueBitmaps clears it before loading. Recycle empties it too. Keys are the
     * upper-case actor names used in the scripts below, such as "MAXIMUS" or "SOLARUS".
     */
    public HashMap<String,ActorRepresentation> _actorRepresentations = new HashMap<String, ActorRepresentation>();

    /**
     * Set by InitialiseDialogue before any builder runs, then passed to every DialogueScene
     * constructor. Both stay 0 until that call, so scenes built earlier would be given a zero
     * size.
     */
    int _screenHeight;
    int _screenWidth;

    /**
     * Does no setup; the dialogue data is only created when InitialiseDialogue is called.
     */
    private DialogueSceneStore() {
    }



    public static DialogueSceneStore getInstance() {
        return ourInstance;
    }

    /**
     * HashMap.put replaces any list already stored under levelId. The list reference itself is
     * stored, not a copy, so later changes the caller makes to it show up in lookups.
     */
    public void AddDialogue(String levelId, ArrayList<DialogueScene>  dialogueScene){
        _levelDialogues.put(levelId, dialogueScene);
    }

    /**
     * Searches the level's list in add order and returns the first scene whose _dialoguePeriod
     * equals currGameState and whose _isWinDialogue equals playerWin. It returns null when the
     * level has no list or no scene matches. A successful fetch has side effects: the portrait map
     * is rebuilt for that scene's actors, dropping the portraits of any earlier scene, and the
     * scene's screen coordinates are initialised again on every fetch.
     */
    public DialogueScene GetLevelDialogue(String levelId, int currGameState, boolean playerWin){
        // A key never passed to AddDialogue falls straight through to the null return. For
        // example, InitialiseDialogue registers CONQUEROR 2,1 and 2,4 but nothing for 2,2 or 2,3.
        if(_levelDialogues.containsKey(levelId) == true){

            ArrayList<DialogueScene> dialogues = _levelDialogues.get(levelId);
            for (DialogueScene ds: dialogues){
               // Both values must match exactly. Because only the first match is returned, a later
               // scene in the same list with the same period and win flag could never be reached.
               if (ds._dialoguePeriod == currGameState && ds._isWinDialogue == playerWin ){
                   //Call to load the actors for the level
                   ArrayList<String> actorNames = ds.GetActorNames();
                   // Loading here, rather than once at start-up, means the portrait map only ever
                   // holds the speakers of the scene just fetched.
                   LoadDialogueBitmaps(actorNames);
                   //Call to initialise the screen co-ordinates of the dialogue independent of screen size
                   ds.InitialiseScreenCoordinates(2);
                    // Returns the stored scene object itself, not a copy. That is why ResetScenes
                    // can later rewind exactly the object the caller received.
                    return ds;
               }
            }
        }

     // Null means there is no dialogue for this level, state and outcome, so callers must check
     // for it before use.
     return null;
    }

    /**
     * Clearing first means actors from an earlier scene are dropped even if they do not speak
     * again. Clearing only removes map entries; releasing bitmaps is left to Recycle. A repeated
     * name overwrites the same key, an empty list leaves the map empty, and names
     * LoadDialogueBitmap does not know add nothing.
     */
    public void LoadDialogueBitmaps(ArrayList<String> actorNames){
        _actorRepresentations.clear();
        for (String actorName: actorNames) {
            LoadDialogueBitmap(actorName);
        }
    }

    /**
     * Turns one actor name into an ActorRepresentation holding its portrait, fetched through
     * EntityRepresentationCache, plus a layout, stored under that name. Matching uses
     * String.equals, so it is exact and case-sensitive, and a null actorName throws
     * NullPointerException. An unrecognised name is silently ignored, so that speaker simply has
     * no entry in the map.
     */
    public void LoadDialogueBitmap(String actorName){

        if(actorName.equals("MAXIMUS")){
            // MAXIMUS is the only actor built with 1 as the third argument and with the
            // bottom-right offsets. Every other known actor gets 0 and the top-left offsets.
            _actorRepresentations.put("MAXIMUS", new ActorRepresentation(EntityRepresentationCache.getInstance().getBitmap(R.drawable.bottomrightdialogue),"MAXIMUS", 1,_bottomRightTextOffset,_bottomRightNameOffset));
        } else if(actorName.equals("HOMO")){
            // The remaining branches differ only in drawable and key. Adding a new speaker to a
            // script therefore needs a new branch here with its own drawable, or that speaker gets
            // no portrait.
            _actorRepresentations.put("HOMO", new ActorRepresentation(EntityRepresentationCache.getInstance().getBitmap(R.drawable.homodialogue),"HOMO", 0, _topLeftTextOffset, _topLeftNameOffset));
        } else if(actorName.equals("CLUSTO")){
            _actorRepresentations.put("CLUSTO", new ActorRepresentation(EntityRepresentationCache.getInstance().getBitmap(R.drawable.clustodialogue),"CLUSTO", 0, _topLeftTextOffset, _topLeftNameOffset));
        } else if(actorName.equals("RAPIDO")){
            _actorRepresentations.put("RAPIDO", new ActorRepresentation(EntityRepresentationCache.getInstance().getBitmap(R.drawable.rapidodialogue),"RAPIDO", 0, _topLeftTextOffset, _topLeftNameOffset));
        } else if(actorName.equals("IMITUS")){
            _actorRepresentations.put("IMITUS", new ActorRepresentation(EntityRepresentationCache.getInstance().getBitmap(R.drawable.imitusdialogue),"IMITUS", 0, _topLeftTextOffset, _topLeftNameOffset));
        } else if(actorName.equals("SOLARUS")){
            _actorRepresentations.put("SOLARUS", new ActorRepresentation(EntityRepresentationCache.getInstance().getBitmap(R.drawable.solarusdialogue),"SOLARUS", 0, _topLeftTextOffset, _topLeftNameOffset));
        } else if(actorName.equals("SHADOW")){
            _actorRepresentations.put("SHADOW", new ActorRepresentation(EntityRepresentationCache.getInstance().getBitmap(R.drawable.shadowdialogue),"SHADOW", 0, _topLeftTextOffset, _topLeftNameOffset));
        } else if(actorName.equals("ELECTRO")){
            // In each branch the map key and the name given to ActorRepresentation are the same
            // literal, and that literal equals actorName because equals has just matched it.
            _actorRepresentations.put("ELECTRO", new ActorRepresentation(EntityRepresentationCache.getInstance().getBitmap(R.drawable.electrodialogue),"ELECTRO", 0, _topLeftTextOffset, _topLeftNameOffset));
        }


    }

    /**
     * getInstance() returns this same object, since ourInstance is the only instance. After the
     * map is cleared, the next GetLevelDialogue fetches portraits again through
     * EntityRepresentationCache.
     */
    public void Recycle(){
        for (ActorRepresentation ar : getInstance()._actorRepresentations.values()) {
            // Recycling has to happen before the clear below, because once the map is emptied it
            // no longer holds the references needed to reach these portraits.
            ar._profilePic.recycle();
        }
        getInstance()._actorRepresentations.clear();
    }

    /**
     * Calls ResetScene on every scene of the level in list order; an unknown levelId does nothing.
     * The stored objects are the same ones GetLevelDialogue hands out, so this affects any scene a
     * caller still holds.
     */
    public void ResetScenes(String levelId){
        if(_levelDialogues.containsKey(levelId) == true){
            ArrayList<DialogueScene> levelDialogues = _levelDialogues.get(levelId);
            for ( DialogueScene ds: levelDialogues) {
                ds.ResetScene();
            }
        }
    }

    /**
     * Order matters: the size fields are set first because every builder reads them while
     * constructing scenes. Each call builds brand-new scene lists and replaces the ones already
     * stored, so calling it again with a new size rebuilds every scene for that size. Any key not
     * listed here stays absent and its lookups return null.
     */
    public void InitialiseDialogue(int screenHeight,int screenWidth){
        _screenHeight = screenHeight;
        _screenWidth = screenWidth;
        // Keys come from LevelStore.GetLevelHash with a mode name and two numbers. Only the pairs
        // listed here get dialogue; stages 2, 3 and later skip several numbers.
        getInstance().AddDialogue(LevelStore.GetLevelHash("CONQUEROR", 1, 1), Conqueror1_1() );
        getInstance().AddDialogue(LevelStore.GetLevelHash("CONQUEROR", 1,2), Conqueror1_2());
        getInstance().AddDialogue(LevelStore.GetLevelHash("CONQUEROR", 1,3), Conqueror1_3());
        getInstance().AddDialogue(LevelStore.GetLevelHash("CONQUEROR", 1,4), Conqueror1_4());
        getInstance().AddDialogue(LevelStore.GetLevelHash("CONQUEROR", 2,1), Conqueror2_1());
        getInstance().AddDialogue(LevelStore.GetLevelHash("CONQUEROR", 2,4), Conqueror2_4());
        getInstance().AddDialogue(LevelStore.GetLevelHash("CONQUEROR", 2,5), Conqueror2_5());
        getInstance().AddDialogue(LevelStore.GetLevelHash("CONQUEROR", 3,1), Conqueror3_1());
        getInstance().AddDialogue(LevelStore.GetLevelHash("CONQUEROR", 3,3), Conqueror3_3());
        getInstance().AddDialogue(LevelStore.GetLevelHash("CONQUEROR", 3,5), Conqueror3_5());
        getInstance().AddDialogue(LevelStore.GetLevelHash("CONQUEROR", 4,1), Conqueror4_1());
        getInstance().AddDialogue(LevelStore.GetLevelHash("CONQUEROR", 4,3), Conqueror4_3());
        getInstance().AddDialogue(LevelStore.GetLevelHash("CONQUEROR", 4,5), Conqueror4_5());
        getInstance().AddDialogue(LevelStore.GetLevelHash("CONQUEROR", 5,1), Conqueror5_1());
        getInstance().AddDialogue(LevelStore.GetLevelHash("CONQUEROR", 5,3), Conqueror5_3());
        getInstance().AddDialogue(LevelStore.GetLevelHash("CONQUEROR", 5,5), Conqueror5_5());
        getInstance().AddDialogue(LevelStore.GetLevelHash("CONQUEROR", 6,1), Conqueror6_1());
        getInstance().AddDialogue(LevelStore.GetLevelHash("CONQUEROR", 6,3), Conqueror6_3());
        getInstance().AddDialogue(LevelStore.GetLevelHash("CONQUEROR", 6,5), Conqueror6_5());
        getInstance().AddDialogue(LevelStore.GetLevelHash("CONQUEROR", 7,1), Conqueror7_1());
        getInstance().AddDialogue(LevelStore.GetLevelHash("CONQUEROR", 7,3), Conqueror7_3());
        getInstance().AddDialogue(LevelStore.GetLevelHash("CONQUEROR", 7,5), Conqueror7_5());
        getInstance().AddDialogue(LevelStore.GetLevelHash("CONQUEROR", 8,1), Conqueror8_1());
        getInstance().AddDialogue(LevelStore.GetLevelHash("CONQUEROR", 8,3), Conqueror8_3());
        getInstance().AddDialogue(LevelStore.GetLevelHash("CONQUEROR", 8,5), Conqueror8_5());
        // Stage 9 registers only 3 and 5, so a lookup for 9,1 returns null.
        getInstance().AddDialogue(LevelStore.GetLevelHash("CONQUEROR", 9,3), Conqueror9_3());
        getInstance().AddDialogue(LevelStore.GetLevelHash("CONQUEROR", 9,5), Conqueror9_5());
        // Stage 10 registers 1 and 6, the tournament opening and the final duel with SHADOW.
        getInstance().AddDialogue(LevelStore.GetLevelHash("CONQUEROR", 10,1), Conqueror10_1());
        getInstance().AddDialogue(LevelStore.GetLevelHash("CONQUEROR", 10,6), Conqueror10_6());
        //Arcade levels
        getInstance().AddDialogue(LevelStore.GetLevelHash("ARCADE", 10), Conqueror10_6());
    }

    /**
     * Builds the first level's scenes: a pre-game scene built with 0 and an end scene built with 4
     * and true. CLUSTO lines use the three-argument AddDialogue, with an extra middle string that
     * changes by level (SECONDO here, PRIMO and INSTRUCTOR later). MAXIMUS lines use the
     * two-argument form.
     */
    private ArrayList<DialogueScene> Conqueror1_1(){
        ArrayList<DialogueScene> c11 = new ArrayList<DialogueScene>();
        DialogueScene c11pregame = new DialogueScene(_screenHeight, _screenWidth, 0);
        c11pregame.AddDialogue("CLUSTO", "SECONDO", "Well, well, well. Who would have thought it...");
        c11pregame.AddDialogue("CLUSTO", "SECONDO", "The great MAXIMUS down here, a mere SECONDO with only one Disc!");
        c11pregame.AddDialogue("MAXIMUS","tch...");
        // The only line in these scripts that tells the player how to throw, so rewording it
        // changes the in-game instruction, not just the story.
        c11pregame.AddDialogue("CLUSTO", "SECONDO", "Flick upwards and throw your disc!");
        c11pregame.AddDialogue("MAXIMUS","Your disc is mine");
        c11.add(c11pregame);

        // Only end scenes pass a fourth boolean. No scene in this list is built with false.
        DialogueScene c11end = new DialogueScene(_screenHeight, _screenWidth, 4,true);
        //end games
        c11end.AddDialogue("CLUSTO", "SECONDO", "*gasp* so, you really were ... ");
        c11end.AddDialogue("CLUSTO", "SECONDO", "Here... take my disc, take it and reclaim what is yours MAXIMUS");
        c11end.AddDialogue("MAXIMUS","......");
        c11.add(c11end);
        return c11;
    }

    /**
     * One pre-game scene only, so every lookup for this level that does not match it returns null.
     */
    private ArrayList<DialogueScene> Conqueror1_2(){
        ArrayList<DialogueScene> c11 = new ArrayList<DialogueScene>();
        // The c11 variable names are reused by many builders below; they are local to each method,
        // so the reuse has no effect across builders.
        DialogueScene c11pregame = new DialogueScene(_screenHeight, _screenWidth, 0);
        c11pregame.AddDialogue("MAXIMUS","I'll need to defeat each of these guys in this simple training ground to even...");
        c11pregame.AddDialogue("MAXIMUS","...regain a rank as DISCUS and allow me to participate in tournaments");
        c11.add(c11pregame);
        return c11;
    }

    /**
     * One pre-game scene in which CLUSTO carries the PRIMO middle string.
     */
    private ArrayList<DialogueScene> Conqueror1_3() {
        ArrayList<DialogueScene> c11 = new ArrayList<DialogueScene>();
        DialogueScene c11pregame = new DialogueScene(_screenHeight, _screenWidth, 0);
        c11pregame.AddDialogue("CLUSTO", "PRIMO", "Hmmm, rising up the ranks quickly MAXIMUS?");
        c11pregame.AddDialogue("MAXIMUS", "Yes, and after I defeat a few more of you I'll quickly be back to DISCUS");
        c11pregame.AddDialogue("MAXIMUS", "Prepare yourself!");
        c11.add(c11pregame);
        return c11;
    }


    /**
     * A pre-game scene and a win scene. Both are created before either is added.
     */
    private ArrayList<DialogueScene> Conqueror1_4(){
        ArrayList<DialogueScene> c11 = new ArrayList<DialogueScene>();
        DialogueScene c11pregame = new DialogueScene(_screenHeight, _screenWidth, 0);
        c11pregame.AddDialogue("MAXIMUS","Just one more victory and I can get out of this training centre");
        c11pregame.AddDialogue("MAXIMUS","Who would have thought I'd have to do all this again...");
        c11pregame.AddDialogue("CLUSTO", "INSTRUCTOR", "I will be testing you today, MAXIMUS");
        c11pregame.AddDialogue("CLUSTO", "INSTRUCTOR", "To even become DISCUS warrior you must first defeat a ..." );
        c11pregame.AddDialogue("CLUSTO", "INSTRUCTOR", "... DISCUS warrior like me.");
        c11pregame.AddDialogue("CLUSTO", "INSTRUCTOR", "I will test you now MAXIMUS, en-garde!");
        DialogueScene c11endgame = new DialogueScene(_screenHeight, _screenWidth, 4, true);
        c11endgame.AddDialogue("CLUSTO", "INSTRUCTOR", "Congratulations MAXIMUS, you have completed your training. I give you your license ...");
        c11endgame.AddDialogue("CLUSTO", "INSTRUCTOR", "... you may now leave the training centre");

        // The order of add, not the order of creation, sets the order GetLevelDialogue searches,
        // so the pre-game scene is checked first.
        c11.add(c11pregame);
        c11.add(c11endgame);
        return c11;
    }

    /**
     * Introduces SOLARUS. Both scenes use the two-argument AddDialogue throughout, and the list
     * holds a pre-game scene followed by an end scene built with true.
     */
    private ArrayList<DialogueScene> Conqueror2_1() {
        ArrayList<DialogueScene> c11 = new ArrayList<DialogueScene>();
        DialogueScene c11pregame = new DialogueScene(_screenHeight, _screenWidth, 0);

        c11pregame.AddDialogue("MAXIMUS", "Hmmm... I must quickly get to my friend RAPIDO DISCUS and reclaim my speed discs...");
        c11pregame.AddDialogue("SOLARUS", "...");
        c11pregame.AddDialogue("MAXIMUS", "Who are you?");
        c11pregame.AddDialogue("SOLARUS", "I am... a friend");

        DialogueScene c11endgame = new DialogueScene(_screenHeight, _screenWidth, 4, true);
        c11endgame.AddDialogue("MAXIMUS","What.... were those... shields??");
        c11endgame.AddDialogue("SOLARUS","Surprised, MAXIMUS?");
        c11endgame.AddDialogue("MAXIMUS","How do you know my name?...");
        c11endgame.AddDialogue("SOLARUS","If you wish to know, then defeat my Deflector Disciples to find me, and find out..");
        c11endgame.AddDialogue("MAXIMUS",".....");
        c11.add(c11pregame);
        c11.add(c11endgame);
        return c11;

    }


    /**
     * SOLARUS match whose end scene teaches the deflector gesture as story text.
     */
    private ArrayList<DialogueScene> Conqueror2_4() {
        ArrayList<DialogueScene> c11 = new ArrayList<DialogueScene>();
        DialogueScene c11pregame = new DialogueScene(_screenHeight, _screenWidth, 0);

        c11pregame.AddDialogue("SOLARUS", "MAXIMUS, I have been watching you.  You were a strong warrior previously..");
        c11pregame.AddDialogue("SOLARUS", "but things have changed since your expulsion...");
        c11pregame.AddDialogue("SOLARUS", "...Just pure offense will not yield victory in the challenges to come");
        c11pregame.AddDialogue("SOLARUS", "Defeat me and I will teach you the power of DEFLECTORS");

        DialogueScene c11endgame = new DialogueScene(_screenHeight, _screenWidth, 4, true);

        c11endgame.AddDialogue("SOLARUS","Then, as promised, I will show how to use DEFLECTORS");
        c11endgame.AddDialogue("MAXIMUS","Before that, who really are you?");
        c11endgame.AddDialogue("SOLARUS","That is not necessary to know for now...");
        // This gesture wording appears word for word in Conqueror2_5's briefing, so a change to
        // one should be copied to the other.
        c11endgame.AddDialogue("SOLARUS","To create a DEFLECTOR, draw a line horizontally or slightly towards you on the screen...");
        c11endgame.AddDialogue("SOLARUS","They will repel any discs that hit them");
        c11.add(c11pregame);
        c11.add(c11endgame);
        return c11;
    }

    /**
     * First deflector mini-game briefing: a pre-game scene with the full instructions and one end
     * scene built with false. No scene here is built with true.
     */
    private ArrayList<DialogueScene> Conqueror2_5(){

        ArrayList<DialogueScene> dmgInstructions = new ArrayList<DialogueScene>();
        DialogueScene dmgPreGame = new DialogueScene(_screenHeight, _screenWidth, 0);
        dmgPreGame.AddDialogue("SOLARUS","The game has changed MAXIMUS...");
        dmgPreGame.AddDialogue("SOLARUS","Welcome to the DEFLECTOR MINI-GAME");
        dmgPreGame.AddDialogue("SOLARUS","To create a DEFLECTOR, draw a line horizontally or slightly towards you on the screen...");
        dmgPreGame.AddDialogue("SOLARUS","They will repel any discs that hit them");
        dmgPreGame.AddDialogue("SOLARUS","So now it's time to test yourself...");
        dmgPreGame.AddDialogue("SOLARUS","To pass to the next level: ");
        // The <10> target is only text; nothing in this class reads it. If the mini-game's target
        // changes, this string has to be edited separately. Later briefings use 15, 20, 25, 30 and
        // 38.
        dmgPreGame.AddDialogue("SOLARUS","DEFLECT <10> of my discs before my discs kill you!");
        dmgPreGame.AddDialogue("SOLARUS","PREPARE YOURSELF!");
        dmgInstructions.add(dmgPreGame);

        // Built with false, the reverse of the end scenes in the story matches. Its lines point
        // the player to the main-menu tutorial.
        DialogueScene dmgLoss = new DialogueScene(_screenHeight, _screenWidth, 4, false);
        dmgLoss.AddDialogue("SOLARUS","You disappoint me MAXIMUS...");
        dmgLoss.AddDialogue("SOLARUS","If you need more help on deflectors the Tutorial on the main menu may help...");
        dmgInstructions.add(dmgLoss);

        return dmgInstructions;
    }

    /**
     * One MAXIMUS pre-game scene warning about the speed disc opponent.
     */
    private ArrayList<DialogueScene> Conqueror3_1() {
        ArrayList<DialogueScene> c11 = new ArrayList<DialogueScene>();
        DialogueScene c11pregame = new DialogueScene(_screenHeight, _screenWidth, 0);
        c11pregame.AddDialogue("MAXIMUS","I must get to RAPIDO DISCUS quickly...");
        c11pregame.AddDialogue("MAXIMUS","I better watch out for this guy though...");
        c11pregame.AddDialogue("MAXIMUS","His speed disc deals less damage but are lightning quick");
        c11.add(c11pregame);
        return c11;
    }

    /**
     * Same shape as Conqueror2_5 without the gesture lines, with a target of 15. The loss scene
     * text is the same in all the later deflector briefings.
     */
    private ArrayList<DialogueScene> Conqueror3_3() {

        ArrayList<DialogueScene> dmgInstructions = new ArrayList<DialogueScene>();
        DialogueScene dmgPreGame = new DialogueScene(_screenHeight, _screenWidth, 0);
        dmgPreGame.AddDialogue("SOLARUS","Have you been keeping up with DEFLECTORS, MAXIMUS?");
        dmgPreGame.AddDialogue("SOLARUS","Welcome to the DEFLECTOR MINI-GAME");
        dmgPreGame.AddDialogue("SOLARUS","To pass to the next level: ");
        dmgPreGame.AddDialogue("SOLARUS","DEFLECT <15> of my discs before my discs kill you!");
        dmgPreGame.AddDialogue("SOLARUS","PREPARE YOURSELF!");
        dmgInstructions.add(dmgPreGame);

        DialogueScene dmgLoss = new DialogueScene(_screenHeight, _screenWidth, 4, false);
        dmgLoss.AddDialogue("SOLARUS","You disappoint me MAXIMUS...");
        dmgLoss.AddDialogue("SOLARUS","If you need more help on deflectors the Tutorial on the main menu may help...");
        dmgInstructions.add(dmgLoss);

        return dmgInstructions;
    }

    /**
     * RAPIDO match: a pre-game scene and a win scene. RAPIDO has its own branch in
     * LoadDialogueBitmap.
     */
    private ArrayList<DialogueScene> Conqueror3_5(){
        ArrayList<DialogueScene> c11 = new ArrayList<DialogueScene>();
        DialogueScene c11pregame = new DialogueScene(_screenHeight, _screenWidth, 0);
        c11pregame.AddDialogue("MAXIMUS","Wha... why are you Discs so fast RAPIDO? Are they are even faster than last time we met?");
        c11pregame.AddDialogue("RAPIDO","Haha... you want to know?  I paint onto each of them my patented go faster stripes...");
        c11pregame.AddDialogue("RAPIDO","The increase in speed is twofold!");
        c11pregame.AddDialogue("RAPIDO","I can see you want them MAXIMUS... Well let's see if you can defeat me first!");

        DialogueScene c11endgame = new DialogueScene(_screenHeight, _screenWidth, 4, true);
        c11endgame.AddDialogue("RAPIDO","I always knew you were innocent MAXIMUS, that somebody had set you up... ");
        c11endgame.AddDialogue("RAPIDO","Here, take the SPEED Disc and use them to regain your title.  You'll need them.. ");
        // This end line finishes the previous sentence; each AddDialogue call is shown as its own
        // step, so long speeches are split across calls.
        c11endgame.AddDialogue("RAPIDO","against the homing discs of HOMO DISCUS");

        c11.add(c11pregame);
        c11.add(c11endgame);
        return c11;
    }

    /**
     * One MAXIMUS pre-game scene with two lines.
     */
    private ArrayList<DialogueScene> Conqueror4_1() {
        ArrayList<DialogueScene> c11 = new ArrayList<DialogueScene>();
        DialogueScene c11pregame = new DialogueScene(_screenHeight, _screenWidth, 0);
        c11pregame.AddDialogue("MAXIMUS","These speed discs are surely fast but they do seem to ...");
        c11pregame.AddDialogue("MAXIMUS","deal less damage than my normal discs.  I will stick with them for now though");
        c11.add(c11pregame);
        return c11;
    }

    /**
     * Deflector briefing with a target of 20, otherwise the same as Conqueror3_3.
     */
    private ArrayList<DialogueScene> Conqueror4_3() {
        ArrayList<DialogueScene> dmgInstructions = new ArrayList<DialogueScene>();
        DialogueScene dmgPreGame = new DialogueScene(_screenHeight, _screenWidth, 0);
        dmgPreGame.AddDialogue("SOLARUS","Have you been keeping up with DEFLECTORS, MAXIMUS?");
        dmgPreGame.AddDialogue("SOLARUS","Welcome to the DEFLECTOR MINI-GAME");
        dmgPreGame.AddDialogue("SOLARUS","To pass to the next level: ");
        dmgPreGame.AddDialogue("SOLARUS","DEFLECT <20> of my discs before my discs kill you!");
        dmgPreGame.AddDialogue("SOLARUS","PREPARE YOURSELF!");
        dmgInstructions.add(dmgPreGame);

        DialogueScene dmgLoss = new DialogueScene(_screenHeight, _screenWidth, 4, false);
        dmgLoss.AddDialogue("SOLARUS","You disappoint me MAXIMUS...");
        dmgLoss.AddDialogue("SOLARUS","If you need more help on deflectors the Tutorial on the main menu may help...");
        dmgInstructions.add(dmgLoss);

        return dmgInstructions;
    }

    /**
     * One of two CONQUEROR builders with three scenes, the other being Conqueror5_5: a pre-game
     * scene, an end scene built with true and one built with false, added in that order.
     */
    private ArrayList<DialogueScene> Conqueror4_5(){

        ArrayList<DialogueScene> homoScenes = new ArrayList<DialogueScene>();

        DialogueScene homoScenePreGame = new DialogueScene(_screenHeight, _screenWidth, 0);
        // Arguments wrapped onto a second source line are still single strings; the wrap is only
        // layout.
        homoScenePreGame.AddDialogue("MAXIMUS",
                "Yet another piece of trash");
        homoScenePreGame.AddDialogue("HOMO",
                "WHAT DID YOU SAY?");
        homoScenePreGame.AddDialogue("MAXIMUS",
                "You heard me, TRASH");
        homoScenePreGame.AddDialogue("HOMO",
                "How dare you... you... a mere PRIMO DISCUS speak to me in such a manner");
        homoScenePreGame.AddDialogue("HOMO",
                "Do you not know manners boy? I am Master here, Master of the HOMING DISCUS");
        homoScenePreGame.AddDialogue("MAXIMUS",
                "Like I care, you're just a small stone to me, but..");
        homoScenePreGame.AddDialogue("MAXIMUS",
                "What's with the pink suit?");
        homoScenePreGame.AddDialogue("HOMO",
                "What?? Of course that's because I am HOMO...");
        homoScenePreGame.AddDialogue("HOMO",
                "DISCUS. Enough talk, prepare to meet inevitability... YOUR DEFEAT!");

        // The win and loss end scenes share the same third argument and differ only in the
        // boolean, which GetLevelDialogue's playerWin check can tell apart.
        DialogueScene homoSceneEndGameWin = new DialogueScene(_screenHeight, _screenWidth, 4, true);
        homoSceneEndGameWin.AddDialogue("HOMO",
                "*gasps* Take the HOMING DISCUS, MAXIMUS. Finally, I feel as if a great weight is off my shoulders...");
        homoSceneEndGameWin.AddDialogue("HOMO",
                "though there is one more thing I need to tell you...");
        homoSceneEndGameWin.AddDialogue("HOMO",
                "MAXIMUS, i'm ..");
        homoSceneEndGameWin.AddDialogue("MAXIMUS",
                "I'm not interested HOMO DISCUS. Farewell");

        DialogueScene homoSceneEndGameLose = new DialogueScene(_screenHeight, _screenWidth, 4, false);
        homoSceneEndGameLose.AddDialogue("HOMO",
                "MAXIMUS you scum. How could you let me down so. I looked up to you! I...");
        homoSceneEndGameLose.AddDialogue("MAXIMUS","........");

        homoScenes.add(homoScenePreGame);
        homoScenes.add(homoSceneEndGameWin);
        homoScenes.add(homoSceneEndGameLose);


        return homoScenes;
    }


    /**
     * One MAXIMUS pre-game scene.
     */
    private ArrayList<DialogueScene> Conqueror5_1(){

        ArrayList<DialogueScene> c11 = new ArrayList<DialogueScene>();
        DialogueScene c11pregame = new DialogueScene(_screenHeight, _screenWidth, 0);

        c11pregame.AddDialogue("MAXIMUS","Hmmm...an illegal training ground..");
        c11pregame.AddDialogue("MAXIMUS","I can sharpen my skills with my new Homing Disc here");
        c11pregame.AddDialogue("MAXIMUS","But now, I guess I can choose what weapons I use via the Armoury...");

        c11.add(c11pregame);
        return c11;
    }


    /**
     * ELECTRO briefing for the block mini-game. It has only a pre-game scene, so there is no
     * end-of-game dialogue for this level.
     */
    private ArrayList<DialogueScene> Conqueror5_3() {
        ArrayList<DialogueScene> dmgInstructions = new ArrayList<DialogueScene>();
        DialogueScene dmgPreGame = new DialogueScene(_screenHeight, _screenWidth, 0);
        dmgPreGame.AddDialogue("ELECTRO","pssst....");
        dmgPreGame.AddDialogue("MAXIMUS","Wha.... who are you?");
        dmgPreGame.AddDialogue("ELECTRO","Hey look, it's cool, you'll meet me later so don't worry about it.");
        dmgPreGame.AddDialogue("ELECTRO","But right now, in an unoffical capacity ..");
        dmgPreGame.AddDialogue("ELECTRO","And for some light relief...");
        dmgPreGame.AddDialogue("ELECTRO","Welcome to the BLOCK DESTROY MINI-GAME!");
        dmgPreGame.AddDialogue("ELECTRO","To pass to the next level: ");
        dmgPreGame.AddDialogue("ELECTRO","Just Destroy All the Blocks with your discs!");

        dmgInstructions.add(dmgPreGame);
        return dmgInstructions;
    }

    /**
     * IMITUS match with pre-game, win and loss scenes. IMITUS and MAXIMUS both have branches in
     * LoadDialogueBitmap.
     */
    private ArrayList<DialogueScene> Conqueror5_5(){
        ArrayList<DialogueScene> c11 = new ArrayList<DialogueScene>();
        DialogueScene c11pregame = new DialogueScene(_screenHeight, _screenWidth, 0);

        c11pregame.AddDialogue("MAXIMUS",
                "Out of my way!");
        c11pregame.AddDialogue("IMITUS",
                ".......");
        c11pregame.AddDialogue("IMITUS",
                "Target...... acquired...");
        c11pregame.AddDialogue("IMITUS",
                "MAXIMUS... confirmed!");
        c11pregame.AddDialogue("MAXIMUS",
                "Who...are you?");
        c11pregame.AddDialogue("IMITUS",
                "I ... am.... you");
        c11pregame.AddDialogue("MAXIMUS",
                "?");
        c11pregame.AddDialogue("IMITUS",
                "Prepare... to... terminate... MAXIMUS");

        DialogueScene c11endgame = new DialogueScene(_screenHeight, _screenWidth, 4, true);
        c11endgame.AddDialogue("IMITUS",
                "Master... SHADOW...I...have...failed");
        c11endgame.AddDialogue("MAXIMUS",
                "hmmm....");
        // Its lines are identical to the loss scene in MakeImitusScene.
        DialogueScene scene2EndGameLoss = new DialogueScene(_screenHeight, _screenWidth, 4, false);
        scene2EndGameLoss.AddDialogue("IMITUS", "Mission accomplished... Master. MAXIMUS is no more");
        scene2EndGameLoss.AddDialogue("MAXIMUS", "...............");

        c11.add(c11pregame);
        c11.add(c11endgame);
        c11.add(scene2EndGameLoss);
        return c11;
    }

    /**
     * One MAXIMUS pre-game monologue.
     */
    private ArrayList<DialogueScene> Conqueror6_1() {
        ArrayList<DialogueScene> c11 = new ArrayList<DialogueScene>();
        DialogueScene c11pregame = new DialogueScene(_screenHeight, _screenWidth, 0);
        c11pregame.AddDialogue("MAXIMUS","Hmmm... if I can get to and defeat MIRAGE DISCUS then I will have enough exp..");
        c11pregame.AddDialogue("MAXIMUS","To become GLADIUS DISCUS rank...");
        c11pregame.AddDialogue("MAXIMUS","With that... they'll have no choice but to invite me to the MAXIMUS DISCUS Tournament");
        c11pregame.AddDialogue("MAXIMUS","I can feel it. Soon we will meet again SHADOW...");
        c11.add(c11pregame);
        return c11;
    }

    /**
     * Deflector briefing with a target of 25.
     */
    private ArrayList<DialogueScene> Conqueror6_3() {

        ArrayList<DialogueScene> dmgInstructions = new ArrayList<DialogueScene>();
        DialogueScene dmgPreGame = new DialogueScene(_screenHeight, _screenWidth, 0);
        dmgPreGame.AddDialogue("SOLARUS","Have you been keeping up with DEFLECTORS, MAXIMUS?");
        dmgPreGame.AddDialogue("SOLARUS","Welcome to the DEFLECTOR MINI-GAME");
        dmgPreGame.AddDialogue("SOLARUS","To pass to the next level: ");
        dmgPreGame.AddDialogue("SOLARUS","DEFLECT <25> of my discs before my discs kill you!");
        dmgPreGame.AddDialogue("SOLARUS","PREPARE YOURSELF!");
        dmgInstructions.add(dmgPreGame);

        DialogueScene dmgLoss = new DialogueScene(_screenHeight, _screenWidth, 4, false);
        dmgLoss.AddDialogue("SOLARUS","You disappoint me MAXIMUS...");
        dmgLoss.AddDialogue("SOLARUS","If you need more help on deflectors the Tutorial on the main menu may help...");
        dmgInstructions.add(dmgLoss);

        return dmgInstructions;
    }

    /**
     * Despite the dmgInstructions and dmgLoss names, this is a CLUSTO match whose end scene is
     * built with true and spoken by MAXIMUS.
     */
    private ArrayList<DialogueScene> Conqueror6_5() {
        ArrayList<DialogueScene> dmgInstructions = new ArrayList<DialogueScene>();
        DialogueScene dmgPreGame = new DialogueScene(_screenHeight, _screenWidth, 0);
        dmgPreGame.AddDialogue("CLUSTO","If it wasn't for you...");
        dmgPreGame.AddDialogue("CLUSTO","The crowd would be shouting my name. It would be ...");
        dmgPreGame.AddDialogue("CLUSTO","Me they'd be cheering for. I'm glad SHADOW set you up..");
        dmgPreGame.AddDialogue("CLUSTO","You deserved it for all you took away from me");
        dmgPreGame.AddDialogue("CLUSTO","DIE MAXIMUS!");
        dmgInstructions.add(dmgPreGame);

        DialogueScene dmgLoss = new DialogueScene(_screenHeight, _screenWidth, 4, true);
        dmgLoss.AddDialogue("MAXIMUS","With that bad attitude it's no wonder the crowd chose me as their favourite...");
        dmgLoss.AddDialogue("MAXIMUS","And now... I will once again enter the MAXIMUS DISCUS tournament...");
        dmgInstructions.add(dmgLoss);

        return dmgInstructions;
    }

    /**
     * A single one-line pre-game scene.
     */
    private ArrayList<DialogueScene> Conqueror7_1() {
        ArrayList<DialogueScene> dmgInstructions = new ArrayList<DialogueScene>();
        DialogueScene dmgPreGame = new DialogueScene(_screenHeight, _screenWidth, 0);
        dmgPreGame.AddDialogue("MAXIMUS","I must keep sharp and continue to train");
        dmgInstructions.add(dmgPreGame);
        return dmgInstructions;
    }

    /**
     * Second block mini-game briefing. Unlike Conqueror5_3, it adds an end scene built with false.
     */
    private ArrayList<DialogueScene> Conqueror7_3() {
        ArrayList<DialogueScene> dmgInstructions = new ArrayList<DialogueScene>();
        DialogueScene dmgPreGame = new DialogueScene(_screenHeight, _screenWidth, 0);
        dmgPreGame.AddDialogue("ELECTRO","Have you been keeping up with my Electric Discs, MAXIMUS?");
        dmgPreGame.AddDialogue("ELECTRO","Welcome to the BLOCK DESTROY MINI-GAME");
        dmgPreGame.AddDialogue("ELECTRO","To pass to the next level: ");
        dmgPreGame.AddDialogue("ELECTRO","Destroy All the blocks before I kill you!");

        dmgInstructions.add(dmgPreGame);

        DialogueScene dmgLoss = new DialogueScene(_screenHeight, _screenWidth, 4, false);
        dmgLoss.AddDialogue("ELECTRO","You disappoint me MAXIMUS...");
        dmgInstructions.add(dmgLoss);

        return dmgInstructions;
    }

    /**
     * First SHADOW match: a pre-game scene and a single end scene built with true.
     */
    private ArrayList<DialogueScene> Conqueror7_5(){

        ArrayList<DialogueScene> dmgInstructions = new ArrayList<DialogueScene>();
        DialogueScene dmgPreGame = new DialogueScene(_screenHeight, _screenWidth, 0);
        dmgPreGame.AddDialogue("SHADOW","sssS... brother, ");
        dmgPreGame.AddDialogue("MAXIMUS","SHADOW!!");
        dmgPreGame.AddDialogue("SHADOW","How did you enjoy your fall from grace brother?");
        dmgPreGame.AddDialogue("MAXIMUS","SHADOW, why did you do it? We were both from RAMUS, both rose through the ranks..");
        dmgPreGame.AddDialogue("SHADOW","HEHEHEH....it matters not MAXIMUS, as long as you stay in your hole...");
        dmgPreGame.AddDialogue("SHADOW","I will make sure of it...with my SHADOW DISCS");
        dmgInstructions.add(dmgPreGame);

        DialogueScene dmgEndGame = new DialogueScene(_screenHeight, _screenWidth, 4, true);
        dmgEndGame.AddDialogue("SHADOW","Even if you make it to the MAXIMUS DISCUS tournament MAXIMUS, you will");
        dmgEndGame.AddDialogue("SHADOW","never defeat me again... you cannot defeat what you cannot defend hahahaa..");
        dmgEndGame.AddDialogue("MAXIMUS",".......");

        dmgInstructions.add(dmgEndGame);
        return dmgInstructions;
    }

    /**
     * Both scenes have MAXIMUS and SOLARUS lines, and both names have branches in
     * LoadDialogueBitmap.
     */
    private ArrayList<DialogueScene> Conqueror8_1(){
        ArrayList<DialogueScene> dmgInstructions = new ArrayList<DialogueScene>();

        DialogueScene dmgPreGame = new DialogueScene(_screenHeight, _screenWidth, 0);
        dmgPreGame.AddDialogue("MAXIMUS","Is he right... am I powerless to get my revenge on him?");
        dmgPreGame.AddDialogue("MAXIMUS","You again?");
        dmgPreGame.AddDialogue("SOLARUS","MAXIMUS, in your current state you cannot defeat SHADOW..");
        dmgPreGame.AddDialogue("MAXIMUS","Then... tell me how...");

        dmgInstructions.add(dmgPreGame);

        DialogueScene dmgEndGame = new DialogueScene(_screenHeight, _screenWidth, 4, true);
        dmgEndGame.AddDialogue("MAXIMUS","Now.. tell me");
        dmgEndGame.AddDialogue("SOLARUS","Not so fast... if you can find me once more then I will teach you...");
        dmgEndGame.AddDialogue("SOLARUS","the ultimate technique to defeat the SHADOW discs");

        dmgInstructions.add(dmgEndGame);
        return dmgInstructions;
    }


    /**
     * Deflector briefing with a target of 30.
     */
    private ArrayList<DialogueScene> Conqueror8_3() {
        ArrayList<DialogueScene> dmgInstructions = new ArrayList<DialogueScene>();
        DialogueScene dmgPreGame = new DialogueScene(_screenHeight, _screenWidth, 0);
        dmgPreGame.AddDialogue("SOLARUS","Have you been keeping up with DEFLECTORS, MAXIMUS?");
        dmgPreGame.AddDialogue("SOLARUS","Welcome to the DEFLECTOR MINI-GAME");
        dmgPreGame.AddDialogue("SOLARUS","To pass to the next level: ");
        dmgPreGame.AddDialogue("SOLARUS","DEFLECT <30> of my discs before my discs kill you!");
        dmgPreGame.AddDialogue("SOLARUS","PREPARE YOURSELF!");
        dmgInstructions.add(dmgPreGame);

        DialogueScene dmgLoss = new DialogueScene(_screenHeight, _screenWidth, 4, false);
        dmgLoss.AddDialogue("SOLARUS","You disappoint me MAXIMUS...");
        dmgLoss.AddDialogue("SOLARUS","If you need more help on deflectors the Tutorial on the main menu may help...");
        dmgInstructions.add(dmgLoss);

        return dmgInstructions;
    }

    /**
     * Final SOLARUS match: a short pre-game scene and a long end scene built with true.
     */
    private ArrayList<DialogueScene> Conqueror8_5(){

        ArrayList<DialogueScene> dmgInstructions = new ArrayList<DialogueScene>();
        DialogueScene dmgPreGame = new DialogueScene(_screenHeight, _screenWidth, 0);
        dmgPreGame.AddDialogue("SOLARUS","Let us battle, MAXIMUS");
        dmgPreGame.AddDialogue("MAXIMUS","I'm ready SOLARUS");

        dmgInstructions.add(dmgPreGame);

        DialogueScene dmgEndGame = new DialogueScene(_screenHeight, _screenWidth, 4, true);
        dmgEndGame.AddDialogue("SOLARUS","You have grown strong MAXIMUS...");
        dmgEndGame.AddDialogue("SOLARUS","You are ready for my ultimate technique, the SOLAR DEFLECTOR");
        // These two calls form one sentence split across dialogue lines, so they must stay
        // adjacent and in this order.
        dmgEndGame.AddDialogue("SOLARUS","By channeling more energy to the deflector they will not return to disc form..");
        dmgEndGame.AddDialogue("SOLARUS","after a collision, only after a certain amount of time");
        dmgEndGame.AddDialogue("SOLARUS","The SOLAR DEFLECTOR technique is now yours MAXIMUS.");
        dmgEndGame.AddDialogue("MAXIMUS","I am indebted to you SOLARUS");
        dmgEndGame.AddDialogue("SOLARUS","No, though you do not know, we have a common enemy, get revenge for me MAXIMUS");
        dmgEndGame.AddDialogue("SOLARUS","Now go to defeat ELECTRO DISCUS and you will be ready ...");
        dmgEndGame.AddDialogue("SOLARUS","For the MAXIMUS DISCUS tournament");



        dmgInstructions.add(dmgEndGame);
        return dmgInstructions;
    }

    /**
     * Deflector briefing with a target of 38, the highest in this class.
     */
    private ArrayList<DialogueScene> Conqueror9_3() {
        ArrayList<DialogueScene> dmgInstructions = new ArrayList<DialogueScene>();
        DialogueScene dmgPreGame = new DialogueScene(_screenHeight, _screenWidth, 0);
        dmgPreGame.AddDialogue("SOLARUS","Have you been keeping up with DEFLECTORS, MAXIMUS?");
        dmgPreGame.AddDialogue("SOLARUS","Welcome to the DEFLECTOR MINI-GAME");
        dmgPreGame.AddDialogue("SOLARUS","To pass to the next level: ");
        dmgPreGame.AddDialogue("SOLARUS","DEFLECT <38> of my discs before my discs kill you!");
        dmgPreGame.AddDialogue("SOLARUS","PREPARE YOURSELF!");
        dmgInstructions.add(dmgPreGame);

        DialogueScene dmgLoss = new DialogueScene(_screenHeight, _screenWidth, 4, false);
        dmgLoss.AddDialogue("SOLARUS","You disappoint me MAXIMUS...");
        dmgLoss.AddDialogue("SOLARUS","If you need more help on deflectors the Tutorial on the main menu may help...");
        dmgInstructions.add(dmgLoss);

        return dmgInstructions;
    }

    /**
     * ELECTRO match with one-line end scene built with true.
     */
    private ArrayList<DialogueScene> Conqueror9_5() {
        ArrayList<DialogueScene> dmgInstructions = new ArrayList<DialogueScene>();
        DialogueScene dmgPreGame = new DialogueScene(_screenHeight, _screenWidth, 0);
        dmgPreGame.AddDialogue("ELECTRO","I will never give you the ELECTRIC discs MAXIMUS...");
        dmgPreGame.AddDialogue("MAXIMUS","Never is a strong word... prepare yourself");

        dmgInstructions.add(dmgPreGame);

        DialogueScene dmgEndGame = new DialogueScene(_screenHeight, _screenWidth, 4, true);
        dmgEndGame.AddDialogue("MAXIMUS","One step closer... prepare yourself SHADOW");

        dmgInstructions.add(dmgEndGame);
        return dmgInstructions;
    }


    /**
     * One MAXIMUS pre-game scene opening stage 10.
     */
    private ArrayList<DialogueScene> Conqueror10_1() {
        ArrayList<DialogueScene> dmgInstructions = new ArrayList<DialogueScene>();
        DialogueScene dmgPreGame = new DialogueScene(_screenHeight, _screenWidth, 0);
        dmgPreGame.AddDialogue("MAXIMUS","The sounds... the smells... the crowds, I am home");
        dmgPreGame.AddDialogue("MAXIMUS","The MAXIMUS DISCUS tournament. The annual tournament to determine...");
        dmgPreGame.AddDialogue("MAXIMUS","...the greatest Discus warrior on REMUS");
        dmgPreGame.AddDialogue("MAXIMUS","It will be tough... but I will regain what is rightfully mine!");

        dmgInstructions.add(dmgPreGame);
        return dmgInstructions;
    }

    /**
     * Final duel with SHADOW. InitialiseDialogue calls this twice, for CONQUEROR 10,6 and ARCADE
     * 10, and each call produces new scene objects.
     */
    private ArrayList<DialogueScene> Conqueror10_6(){

        ArrayList<DialogueScene> level1Scenes = new ArrayList<DialogueScene>();

        DialogueScene scene1PreGame = new DialogueScene(_screenHeight, _screenWidth, 0);
        scene1PreGame.AddDialogue("SHADOW", "HA, you come to your doom, you have no chance against ..");
        scene1PreGame.AddDialogue("SHADOW", "My shadow discs, hehe");
        scene1PreGame.AddDialogue("MAXIMUS", "Heh, we shall see ...");
        scene1PreGame.AddDialogue("MAXIMUS", "LET'S END IT SHADOW!!");
        scene1PreGame.AddDialogue("SHADOW", "Bring it on brother!");

        DialogueScene scene1EndGame = new DialogueScene(_screenHeight, _screenWidth, 4, true);
        scene1EndGame.AddDialogue("SHADOW", "How.... how can this be???");
        scene1EndGame.AddDialogue("SHADOW", "*pants*... you have grown strong Brother");
        scene1EndGame.AddDialogue("MAXIMUS", "No SHADOW... it is you that have grown weak...");
        scene1EndGame.AddDialogue("MAXIMUS", "Farewell");

        level1Scenes.add(scene1PreGame);
        level1Scenes.add(scene1EndGame);

        return level1Scenes;

    }


    /**
     * Builds a single SOLARUS pre-game deflector introduction, using the same <10> target text as
     * Conqueror2_5.
     */
    private ArrayList<DialogueScene> MakeSolarusDeflectorIntro(){
        ArrayList<DialogueScene> dmgInstructions = new ArrayList<DialogueScene>();
        DialogueScene dmgPreGame = new DialogueScene(_screenHeight, _screenWidth, 0);
        dmgPreGame.AddDialogue("SOLARUS","The game has changed MAXIMUS...");
        dmgPreGame.AddDialogue("SOLARUS","If you want to regain your rightful place as MAXIMUS DISCUS and to defeat SHADOW");
        dmgPreGame.AddDialogue("SOLARUS","You must learn the secret of the DEFLECTOR");
        dmgPreGame.AddDialogue("SOLARUS","Now use your new DEFLECTOR skill and deflect <10> of my discs");
        dmgInstructions.add(dmgPreGame);
        return dmgInstructions;
    }


    /**
     * Three scenes in the pre-game, win, loss order used by Conqueror4_5 and Conqueror5_5, with
     * IMITUS and MAXIMUS as speakers. Its loss scene has the same lines as Conqueror5_5's.
     */
    private ArrayList<DialogueScene> MakeImitusScene()
    {

        ArrayList<DialogueScene> level2Scenes = new ArrayList<DialogueScene>();

        DialogueScene scene2PreGame = new DialogueScene(_screenHeight, _screenWidth, 0);
        scene2PreGame.AddDialogue("IMITUS", "What about me????");
        scene2PreGame.AddDialogue("MAXIMUS", "Oh *$!#, I totally forgot about you...");
        scene2PreGame.AddDialogue("MAXIMUS", "you.... wait, don'ta tell me...");
        scene2PreGame.AddDialogue("MAXIMUS", "Harold Pemberton!");
        scene2PreGame.AddDialogue("IMITUS", ":(");
        scene2PreGame.AddDialogue("IMITUS", "*sigh* what's my speciality...");
        scene2PreGame.AddDialogue("MAXIMUS", "I don't knowa....you'a... 'do' machines right?");
        scene2PreGame.AddDialogue("IMITUS", "yeah... i don't really know what that means though..");
        scene2PreGame.AddDialogue("MAXIMUS", "Then that settles it nerd... you 'do' machines");

        DialogueScene scene2EndGame = new DialogueScene(_screenHeight, _screenWidth, 4, true);
        scene2EndGame.AddDialogue("MAXIMUS", "You must defeat SHEN LONG to stand a chance");
        scene2EndGame.AddDialogue("IMITUS", "????????????????");
        DialogueScene scene2EndGameLoss = new DialogueScene(_screenHeight, _screenWidth, 4, false);
        scene2EndGameLoss.AddDialogue("IMITUS", "Mission accomplished... Master. MAXIMUS is no more");
        scene2EndGameLoss.AddDialogue("MAXIMUS", "...............");
        level2Scenes.add(scene2PreGame);
        level2Scenes.add(scene2EndGame);
        level2Scenes.add(scene2EndGameLoss);
        return level2Scenes;

    }









}
