/*
 * Loads and keeps, in one process-wide instance, the bitmaps and player animation sets used for
 * drawing. It also keeps the pause and result screen buttons with their screen positions.
 * Initialise must receive Resources before anything else, because every loader goes through
 * getBitmap, which decodes from the stored Resources. After the first full run the instance is
 * marked initialised, and later calls do nothing, even with different Resources.
 */
package com.ObraBex.MaximusDiscus;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ObraBex.Config.TrongAnimationConfig;
import com.ObraBex.R;

import java.util.ArrayList;

public class EntityRepresentationCache
{
    //Cache holding the bitmaps of assets that should be only made once.
    private static EntityRepresentationCache ourInstance = new EntityRepresentationCache();
    Bitmap _nspWinAnimationBitmap;
    PlayerRepresentation _nspRepresentation;
    Bitmap _nspPlatformBitmap;
    Bitmap _fspPlatformBitmap;
    PlayerRepresentation _fspRepresentation;
    Bitmap _nspDeflectorLeftBitmap;
    Bitmap _fspDiscThrowStraightBitmap;
    Bitmap _fspDeflectorBitmap;
    Resources _res;

    ArrayList<TrongAnimationConfig> _nspWeaponAnimations;
    ArrayList<Bitmap> _fspWeaponBitmaps;
    ArrayList<Bitmap> _nspWeaponBitmaps;
    Bitmap _lightTrail;
    Bitmap _homingTarget;
    Bitmap _electricParticle;
    Bitmap _blockBitmap;
    Bitmap _vsWinBitmap;

    BitmapWithCoordinates _pause;
    BitmapWithCoordinates _play;
    BitmapWithCoordinates _discBackground;
    BitmapWithCoordinates _pauseResume;
    BitmapWithCoordinates _pauseRestart;
    BitmapWithCoordinates _pauseGoToMenu;
    BitmapWithCoordinates _pauseSound;
    BitmapWithCoordinates _pauseHelp;
    BitmapWithCoordinates _retryArcadeQuit;
    BitmapWithCoordinates _pauseGamePausedText;
    BitmapWithCoordinates _pauseSoundText;
    BitmapWithCoordinates _pauseHelpText;
    BitmapWithCoordinates _retryArcadeQuitText;

    /**
     * Set only after every loader has finished. If a loader throws, the flag stays false and the
     * next Initialise call starts again from the beginning.
     */
    boolean _initialised = false;

    private EntityRepresentationCache()
    {
    }

    /**
     * Returns the instance created when the class loads; nothing is loaded until Initialise is
     * called.
     */
    public static EntityRepresentationCache getInstance()
    {
        return ourInstance;
    }

    //We remember the resources, so we can call getBitmap later on.
    public void Initialise(Resources res)
    {
        if (!_initialised)
        {
            // Stored first because each helper below decodes through getBitmap, which reads _res.
            _res = res;
            InitialiseBackgroundElements();
            InitialisePlatforms();
            InitialiseNspAnimationSet();
            InitialiseFspAnimationSet();
            InitialiseNspWeaponBitmaps();
            InitialiseFspWeaponBitmaps();
            InitialiseNspWeaponAnimationSet();
            InitialiseBlocks();
            //Initialise light trail here.
            _lightTrail = getBitmap(R.drawable.nspdisclighttrailblur);
            // These single bitmaps are loaded last and are not added to any animation set or list
            // here.
            _homingTarget = getBitmap(R.drawable.homingtarget);
            _electricParticle = getBitmap(R.drawable.electricblob);

            _initialised = true;
        }
    }

    protected void InitialiseBlocks()
    {
        _blockBitmap = getBitmap(R.drawable.block3d);
    }

    /**
     * The list is created empty, so code reading it gets a list of size zero rather than null.
     */
    protected void InitialiseNspWeaponAnimationSet()
    {
        //left empty
        _nspWeaponAnimations = new ArrayList<TrongAnimationConfig>();
    }

    /**
     * The order of additions fixes each bitmap's index in the list. Both weapon lists hold three
     * entries, and their first and third entries are decoded from the same resources.
     */
    protected void InitialiseNspWeaponBitmaps()
    {
        _nspWeaponBitmaps = new ArrayList<Bitmap>();
        _nspWeaponBitmaps.add(getBitmap(R.drawable.tdsizedthrowsmall));
        _nspWeaponBitmaps.add(getBitmap(R.drawable.nspdormantdiscstatic));
        _nspWeaponBitmaps.add(getBitmap(R.drawable.tdsizedthrowgreenreflected));
    }

    protected void InitialiseFspWeaponBitmaps()
    {
        //the fsp weapon bitmaps
        _fspWeaponBitmaps = new ArrayList<Bitmap>();
        _fspWeaponBitmaps.add(getBitmap(R.drawable.tdsizedthrowsmall));
        //other sized discs...
        _fspWeaponBitmaps.add(getBitmap(R.drawable.tdiscsizedgreen));
        _fspWeaponBitmaps.add(getBitmap(R.drawable.tdsizedthrowgreenreflected));
    }

    protected void InitialiseNspAnimationSet()
    {
        // Decoded once and kept in a field because the same bitmap object is registered for two
        // entries below.
        _nspDeflectorLeftBitmap = getBitmap(R.drawable.deflectorleftacute15);
        //Player bitmap
        _nspRepresentation = new PlayerRepresentation(null, getBitmap(R.drawable.yuri));

        //Initial Throw
        _nspRepresentation.AddAnimation(getBitmap(R.drawable.throwrightacute30), 30,
                30, 7, 1);
        // Each AddAnimation call registers a bitmap under the value in its last argument. The _nsp
        // set uses a separately decoded throw bitmap for each of the values 1, 9, 10, 11 and 12,
        // with the first and last decoded from the same resource.
        _nspRepresentation.AddAnimation(getBitmap(R.drawable.throwstraightlefthand24), 24,
                24, 5, 9);
        _nspRepresentation.AddAnimation(getBitmap(R.drawable.throwstraightrighthand24), 24,
                24, 5, 10);
        _nspRepresentation.AddAnimation(getBitmap(R.drawable.throwleftacute24), 24,
                24, 5, 11);
        _nspRepresentation.AddAnimation(getBitmap(R.drawable.throwrightacute30), 30,
                30, 5, 12);
        //Add Bobbing Animation
        _nspRepresentation.AddAnimation(getBitmap(R.drawable.bobbing31), 31, 31,
                31, 16);
        //Add deflector animation
        _nspRepresentation.AddAnimation(_nspDeflectorLeftBitmap, 15, 15,
                3, 2);
        //Add deflectleft
        _nspRepresentation.AddAnimation(_nspDeflectorLeftBitmap, 15, 15,
                3, 13);
        //Add deflectright
        _nspRepresentation.AddAnimation(getBitmap(R.drawable.deflectorrightacute15), 15,
                15, 3, 14);
        //Hurt Animation
        _nspRepresentation.AddAnimation(getBitmap(R.drawable.hurtright29), 29, 29,
                29, 4);
        //Win Animation
        _nspWinAnimationBitmap = getBitmap(R.drawable.win2v73);
        // The win bitmap object is registered twice, under 15 and under 5, so both entries share
        // one decoded image.
        _nspRepresentation.AddAnimation(_nspWinAnimationBitmap, 73, 73,
                73, 15);
        //Initial Victory
        _nspRepresentation.AddAnimation(_nspWinAnimationBitmap, 73, 73,
                73, 5);
        //Crab right
        _nspRepresentation.AddAnimation(getBitmap(R.drawable.crabbingright16), 22,
                16, 8, 7);
        //Crab left
        _nspRepresentation.AddAnimation(getBitmap(R.drawable.crabbingleft16), 22,
                16, 8, 6);
        //Set default animation.
        _nspRepresentation.SetDefaultAnimation(16, false);
    }

    /**
     * Unlike the _nsp set, the _fsp set reuses one throw bitmap for values 1, 9, 10, 11 and 12,
     * and one deflector bitmap for 2, 13 and 14. It registers a separate bitmap under 5. Both sets
     * register an entry under 16, the value that SetDefaultAnimation(16, false) selects.
     */
    protected void InitialiseFspAnimationSet()
    {
        _fspDiscThrowStraightBitmap = getBitmap(R.drawable.discthrowfspstraight22);
        _fspDeflectorBitmap = getBitmap(R.drawable.deflectorfspleftacute15);
        //the fsp representation
        //Player bitmap
        _fspRepresentation = new PlayerRepresentation(null, getBitmap(R.drawable.yoona));

        //Initial Throw
        _fspRepresentation.AddAnimation(_fspDiscThrowStraightBitmap, 22,
                22, 7, 1);
        _fspRepresentation.AddAnimation(_fspDiscThrowStraightBitmap, 22,
                22, 7, 9);
        _fspRepresentation.AddAnimation(_fspDiscThrowStraightBitmap, 22,
                22, 7, 10);
        _fspRepresentation.AddAnimation(_fspDiscThrowStraightBitmap, 22,
                22, 7, 11);
        _fspRepresentation.AddAnimation(_fspDiscThrowStraightBitmap, 22,
                22, 7, 12);
        //Add Bobbing Animation
        _fspRepresentation.AddAnimation(getBitmap(R.drawable.bobbingfsp32), 32, 32,
                32, 16);
        //Add deflector animation
        _fspRepresentation.AddAnimation(_fspDeflectorBitmap, 15, 15,
                5, 2);
        //Add deflectleft
        _fspRepresentation.AddAnimation(_fspDeflectorBitmap, 15, 15,
                5, 13);
        //Add deflectright
        _fspRepresentation.AddAnimation(_fspDeflectorBitmap, 15, 15,
                5, 14);
        //Hurt Animation
        _fspRepresentation.AddAnimation(getBitmap(R.drawable.hurtfsp29), 29, 29,
                29, 4);
        //Roar animation
        _fspRepresentation.AddAnimation(getBitmap(R.drawable.roarfsp22), 22, 22,
                22, 5);
        //Set default animation.
        _fspRepresentation.SetDefaultAnimation(16, false);
    }


    protected void InitialisePlatforms()
    {
        // _fspPlatformBitmap points to the same Bitmap object, so both rows draw one decoded image
        // and any change to it shows on both.
        _nspPlatformBitmap = getBitmap(R.drawable.platform);
        _fspPlatformBitmap = _nspPlatformBitmap;
    }

    protected void InitialiseBackgroundElements()
    {
        // The pause and play icons are placed relative to half of SmartScaler.SCREENWIDTH. The
        // disc background is centred on the screen and then moved 50 units down.
        _pause = new BitmapWithCoordinates(getBitmap(R.drawable.pause),
                new Coordinates((SmartScaler.SCREENWIDTH / 2.0F) - 16.0F,
                        -3.0F));
        //play
        _play = new BitmapWithCoordinates(getBitmap(R.drawable.play),
                new Coordinates((SmartScaler.SCREENWIDTH / 2.0F) - 4.0F,
                        4.0F));

        //disc background
        _discBackground = new BitmapWithCoordinates(getBitmap(R.drawable.trongdiscbackground),
                new Coordinates((SmartScaler.SCREENWIDTH / 2.0F)
                        - getBitmap(R.drawable.trongdiscbackground).getWidth() / 2,
                        (SmartScaler.SCREENHEIGHT / 2.0F) -
                                getBitmap(R.drawable.trongdiscbackground).getHeight() / 2 + 50.0F));
        //Various pause menu items
        _pauseResume = new BitmapWithCoordinates(getBitmap(R.drawable.pauseresume),
                new Coordinates(165 - getBitmap(R.drawable.pauseresume).getWidth() / 2,
                        176 - getBitmap(R.drawable.pauseresume).getHeight() / 2));
        // Each menu item is positioned so that the given numbers become the bitmap's centre: a
        // 60-wide, 40-high image at 95, 245 gets its top-left corner at 65, 225. The halves use
        // integer division, so an odd width of 61 also gives 30.
        _pauseRestart = new BitmapWithCoordinates(getBitmap(R.drawable.pauserestart),
                new Coordinates(95 - getBitmap(R.drawable.pauserestart).getWidth() / 2,
                        245 - getBitmap(R.drawable.pauserestart).getHeight() / 2));
        _pauseGoToMenu = new BitmapWithCoordinates(getBitmap(R.drawable.pausegotomenu),
                new Coordinates(230 - getBitmap(R.drawable.pausegotomenu).getWidth() / 2,
                        245 - getBitmap(R.drawable.pausegotomenu).getHeight() / 2));
        _pauseSound = new BitmapWithCoordinates(getBitmap(R.drawable.pausesound),
                new Coordinates(164 - getBitmap(R.drawable.pausesound).getWidth() / 2,
                        340 - getBitmap(R.drawable.pausesound).getHeight() / 2));
        _pauseHelp = new BitmapWithCoordinates(getBitmap(R.drawable.pausehelp),
                new Coordinates(234 - getBitmap(R.drawable.pausehelp).getWidth() / 2,
                        340 - getBitmap(R.drawable.pausehelp).getHeight() / 2));
        _retryArcadeQuit = new BitmapWithCoordinates(getBitmap(R.drawable.quitbutton),
                new Coordinates(234 - getBitmap(R.drawable.quitbutton).getWidth() / 2,
                        245 - getBitmap(R.drawable.quitbutton).getHeight() / 2));
        _pauseGamePausedText = new BitmapWithCoordinates(getBitmap(R.drawable.pausegamepausedtext),
                new Coordinates(166 - getBitmap(R.drawable.pausegamepausedtext).getWidth() / 2,
                        76 - getBitmap(R.drawable.pausegamepausedtext).getHeight() / 2));
        _pauseSoundText = new BitmapWithCoordinates(getBitmap(R.drawable.pausesoundtext),
                new Coordinates(100 - getBitmap(R.drawable.pausesoundtext).getWidth() / 2,
                        392 - getBitmap(R.drawable.pausesoundtext).getHeight() / 2));
        _pauseSoundText = new BitmapWithCoordinates(getBitmap(R.drawable.pausesoundtext),
                new Coordinates(164 - getBitmap(R.drawable.pausesoundtext).getWidth() / 2,
                        392 - getBitmap(R.drawable.pausesoundtext).getHeight() / 2));
        _pauseHelpText = new BitmapWithCoordinates(getBitmap(R.drawable.pausehelptext),
                new Coordinates(234 - getBitmap(R.drawable.pausehelptext).getWidth() / 2,
                        385 - getBitmap(R.drawable.pausehelptext).getHeight() / 2));
        //Initialise the vswin background
        _vsWinBitmap = getBitmap(R.drawable.versuswin);
        // Placed at 269, 291 using the same centring rule as the menu items above.
        _retryArcadeQuitText = new BitmapWithCoordinates(getBitmap(R.drawable.quittext),
                new Coordinates(269 - getBitmap(R.drawable.quittext).getWidth() / 2,
                        291 - getBitmap(R.drawable.quittext).getHeight() / 2));
    }

    /**
     * Decodes a new Bitmap on every call and keeps nothing itself. Only the fields above hold
     * results, so repeated calls for one resource, as in the positioning code, create separate
     * copies.
     */
    public Bitmap getBitmap(int rIndex)
    {
        return BitmapFactory.decodeResource(_res, rIndex);
    }

}
