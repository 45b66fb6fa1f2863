/*
 * Runs one match between two players, _nsp and _fsp, each with its own row of platforms and its
 * own weapons, plus a shared list of level blocks. Setup needs a fixed order. Initialise stores
 * the world size in static fields and prepares the CollisionEngine singleton. InitialisePlatforms
 * then builds both rows from that width, and InitialisePlayers places each player on a platform
 * from those rows and arms it. InitialiseBlocks must run before the first Update, because Update
 * and DetectCollisions both loop over _levelBlocks. Each Update then moves players and blocks and
 * passes chosen pairs of objects to CollisionEngine.
 */
package com.ObraBex.MaximusDiscus;

import android.util.Log;

import com.ObraBex.Config.PlayerConfig;

import java.util.ArrayList;

public class EntityManager
{
    Player _nsp;
    Player _fsp;
    /**
     * The two rows are built together with the same count and x positions, so a platform index or
     * neighbour index means the same slot in either row.
     */
    ArrayList<Platform> _nspPlatforms;
    ArrayList<Platform> _fspPlatforms;
    ArrayList<Block> _levelBlocks;
    int _noOfPlatforms;

    /**
     * Static, so the size from the most recent Initialise call is shared by every EntityManager,
     * and both InitialisePlatforms and InitialisePlayers read it.
     */
    public static int _worldWidth;
    public static int _worldHeight;

    public void Update(long currGameTick)
    {
        _nsp.update();
        _fsp.update();
        for (Block block: _levelBlocks)
        {
            block.update();
        }
        // Runs after all movement, so every collision test in a tick sees the positions already
        // advanced for that tick.
        DetectCollisions();
    }

    public void Initialise(int height, int width)
    {
        _worldHeight = height;
        _worldWidth = width;
        CollisionEngine.getInstance().Initialise(height, width);
    }

    public void InitialisePlayers(PlayerConfig nspConfig, PlayerConfig fspConfig)
    {
        // _nsp starts this far above the bottom of the world and _fsp this far below the top. With
        // a world height of 480, _nsp is placed at y 430 and _fsp at y 50, both at half the world
        // width.
        int starting_offset = 50;
        // Any exception is only logged, such as a starting platform id outside its row or platform
        // rows not yet built. The players may then be left partly set up, and the caller gets no
        // signal.
        try {
            _nsp = new Player(nspConfig._playerHeight, nspConfig._playerWidth, null);
            _fsp = new Player(fspConfig._playerHeight, fspConfig._playerWidth + 16, null);
            _nsp.Initialise(_worldWidth / 2, _worldHeight - starting_offset, true, nspConfig._startingHealth,
                    _nspPlatforms.get(nspConfig._startingPlatformId), nspConfig._xPlayerMoveSpeed, nspConfig._visible);
            // Both players get weapons from the same helper, one weapon per entry in their
            // config's weapon type array.
            _nsp.InitialiseWeapons(CreateWeapons(nspConfig._weaponTypes, _nsp, nspConfig._deflectorType));
            _fsp.Initialise(_worldWidth / 2, starting_offset, false, fspConfig._startingHealth,
                    _fspPlatforms.get(fspConfig._startingPlatformId), fspConfig._xPlayerMoveSpeed, fspConfig._visible);
            _fsp.InitialiseWeapons(CreateWeapons(fspConfig._weaponTypes, _fsp, fspConfig._deflectorType));
        }
        catch (Exception e)
        {
            Log.i("Model.InitialisePlayers", "Initialisation failed: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Builds weapons in the order of weaponTypes, passing the 1-based position j + 1 to the
     * factory and this manager as the last argument. An empty array gives an empty list, and every
     * weapon gets the same deflectorType.
     */
    private ArrayList<TrongWeapon> CreateWeapons(int[] weaponTypes, Player owner, int deflectorType)
    {
        ArrayList<TrongWeapon> weapons = new ArrayList<TrongWeapon>();
        for (int j = 0; j < weaponTypes.length; ++j)
        {
            TrongWeapon w = TrongWeaponFactory.MakeTrongWeapon(weaponTypes[j], 12, 26,
                    j + 1, null, owner, this);
            w.Initialise(owner, deflectorType);
            weapons.add(w);
        }
        return weapons;
    }

    public void InitialisePlatforms(int height, int width, int level, int noOfPlatforms,
                                    int[] platformNeighbours)
    {
        // The height and width parameters are the platform size, not the world size. _nsp
        // platforms sit 40 above the world bottom and _fsp platforms 70 below the top.
        int starting_offset = 40;
        int fsp_starting_offset = 70;
        _noOfPlatforms = noOfPlatforms;
        _nspPlatforms = new ArrayList<Platform>();
        _fspPlatforms = new ArrayList<Platform>();
        // Splits the world width into equal integer slots and centres a platform in each. With
        // width 320 and 4 platforms, each slot is 80 wide and the x positions are 40, 120, 200 and
        // 280. A count of zero throws ArithmeticException here.
        int platformScreen = _worldWidth / noOfPlatforms;
        int platformLocationOffset = platformScreen / 2;
        for (int i = 1; i <= noOfPlatforms; ++i)
        {
            //null bitmap for now
            Platform nspP = new Platform(height, width, null);
            nspP.Initialise((i - 1) * platformScreen + platformLocationOffset, _worldHeight - starting_offset
                    , level);
            _nspPlatforms.add(nspP);
            Platform fspP = new Platform(height, width, null);
            fspP.Initialise((i - 1) * platformScreen + platformLocationOffset, fsp_starting_offset
                    , level);
            _fspPlatforms.add(fspP);
        }
        // Each entry links platform i to the platform at index platformNeighbours[i] in both rows.
        // So the array may not be longer than the rows, and every value must be a valid index.
        for (int i = 0; i < platformNeighbours.length; ++i)
        {
            SetNeighbours(_nspPlatforms.get(i), _nspPlatforms.get(platformNeighbours[i]));
            SetNeighbours(_fspPlatforms.get(i), _fspPlatforms.get(platformNeighbours[i]));
        }
    }

    public void InitialiseBlocks(ArrayList<Block> blocks)
    {
        // A null list becomes an empty one, so the loops in Update and DetectCollisions need no
        // null check.
        if (blocks == null)
        {
            _levelBlocks = new ArrayList<Block>();
        }
        else
        {
            //Copy each block so the given list stays untouched.
            _levelBlocks = new ArrayList<Block>();
            for (Block b: blocks)
            {
                _levelBlocks.add(b.Copy());
            }
        }
    }

    /**
     * Sets the link in both directions, so each pairing made here is symmetric.
     */
    private void SetNeighbours(Platform a, Platform b)
    {
        a.setNeighbour(b);
        b.setNeighbour(a);
    }

    /**
     * Checks _nsp weapons first, then _fsp weapons, skipping any weapon still on its owner.
     * Weapons of type 305 take a separate branch with stricter conditions. Pairs of non-305
     * weapons from the two players are tested only in the first pass, so no such pair is checked
     * twice in one tick.
     */
    private void DetectCollisions()
    {
        //First check all the nsp weapons against the fsp.
        for (TrongWeapon nspW: _nsp._weapons)
        {
            if (!nspW.onOwner())
            {
                //Detect the weapon colliding with the fsp.
                CollisionEngine.getInstance().DetectCollision(_fsp, nspW);
                //Detect an active disc colliding with the nsp.
                if (nspW.GetState() == 4)
                CollisionEngine.getInstance().DetectCollision(_nsp, nspW);
                // Only weapons whose type is not 305 are tested here against other weapons of both
                // players and against blocks.
                if (nspW.WEAPON_TYPE != 305)
                {
                    //Detect disc colliding with weapons.
                    if (nspW.GetState() == 4)
                    {
                        // Pairs an _nsp weapon in state 4 with every other off-owner _nsp weapon,
                        // skipping itself. Two such weapons both in state 4 are passed in both
                        // orders.
                        for (TrongWeapon nspWx : _nsp._weapons)
                        {
                            if (nspWx != nspW && !nspWx.onOwner())
                            {
                                CollisionEngine.getInstance().DetectCollision(nspW, nspWx);
                            }
                        }
                    }
                    //Check the fsp weapons colliding with the nsp weapons.
                    for (TrongWeapon fspW : _fsp._weapons)
                    {
                        if (!fspW.onOwner())
                        {
                            // A 305-type _fsp weapon is tested against this weapon only under the
                            // two conditions below. Any other _fsp weapon is tested
                            // unconditionally. In both cases the _fsp weapon is passed first.
                            if (fspW.WEAPON_TYPE == 305)
                            {
                                if (nspW._state._currentState == 2 &&
                                        nspW._deflector._deflectorType == -1)
                                {
                                    CollisionEngine.getInstance().DetectCollision(fspW, nspW);
                                }
                            }
                            else
                            {
                                CollisionEngine.getInstance().DetectCollision(fspW, nspW);
                            }
                        }
                    }
                    //Check the block collisions.
                    for (Block block : _levelBlocks)
                    {
                        CollisionEngine.getInstance().DetectCollision(block, nspW);
                    }
                }
                else
                {
                    // This branch is reached only for type 305. Such a weapon is tested against
                    // other _nsp weapons only while in state 4, and only against those in state 2
                    // with deflector type -1.
                    if (nspW.WEAPON_TYPE == 305 &&
                            nspW.GetState() == 4)
                    {
                        //Check if the nspW collides with other active ones.
                        for (TrongWeapon nspWx: _nsp._weapons)
                        {
                            //Deflectors don't deflect a boomerang.
                            if (nspWx != nspW && !nspWx.onOwner() &&
                                    nspWx._state._currentState == 2 &&
                                    nspWx._deflector._deflectorType == -1)
                            {
                                CollisionEngine.getInstance().DetectCollision(nspW, nspWx);
                            }
                        }
                    }
                }
            }
        }
        // Mirrors the _nsp pass with the players swapped, plus one extra rule for self-hits.
        for (TrongWeapon fspW: _fsp._weapons)
        {
            // Here the boolean result of DetectCollision is used. When an _fsp weapon in state 4
            // hits _fsp itself, _fsp._statTracker._timesHit is decremented; the _nsp pass makes no
            // such adjustment.
            if (!fspW.onOwner())
            {
                //Detect fsp weapons colliding with the nsp,
                CollisionEngine.getInstance().DetectCollision(_nsp, fspW);
                //giving back a hp if the disc collided with the self
                if (fspW.GetState() == 4)
                    if (CollisionEngine.getInstance().DetectCollision(_fsp, fspW))
                        _fsp._statTracker._timesHit--;
                if (fspW.WEAPON_TYPE != 305)
                {
                    //Detect disc colliding with weapons.
                    if (fspW.GetState() == 4)
                    {
                        for (TrongWeapon fspWx : _fsp._weapons)
                        {
                            if (fspWx != fspW && !fspWx.onOwner())
                            {
                                CollisionEngine.getInstance().DetectCollision(fspW, fspWx);
                            }
                        }
                    }
                    //Check the nsp boomerangs colliding with the fsp weapons.
                    for (TrongWeapon nspW : _nsp._weapons)
                    {
                        // Only 305-type _nsp weapons are tested here. Non-305 _nsp weapons were
                        // already paired with this weapon in the _nsp pass above.
                        if (!nspW.onOwner())
                        {
                            //A boomerang only hits dormant weapons without a deflector.
                            if (nspW.WEAPON_TYPE == 305)
                            {
                                if (fspW._state._currentState == 2 &&
                                        fspW._deflector._deflectorType == -1)
                                {
                                    CollisionEngine.getInstance().DetectCollision(nspW, fspW);
                                }
                            }
                        }
                    }
                    //Check the block collisions.
                    for (Block block : _levelBlocks)
                    {
                        CollisionEngine.getInstance().DetectCollision(block, fspW);
                    }
                }
                //separate treatment again
                else
                {
                    // Same rule as the _nsp pass: a 305-type weapon in state 4 is tested only
                    // against its owner's other off-owner weapons in state 2 with deflector type
                    // -1.
                    if (fspW.WEAPON_TYPE == 305 && fspW.GetState() ==
                            4)
                    {
                        for (TrongWeapon fspWx: _fsp._weapons)
                        {
                            //Deflectors don't deflect a boomerang.
                            if (fspWx != fspW && !fspWx.onOwner() &&
                                    fspWx._state._currentState == 2 &&
                                    fspWx._deflector._deflectorType == -1)
                            {
                                CollisionEngine.getInstance().DetectCollision(fspW, fspWx);
                            }
                        }
                    }
                }
            }
        }
    }
}
