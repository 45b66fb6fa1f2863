package com.ObraBex.MaximusDiscus;

import java.util.Random;

/**
 * Releases two more trong weapons once the disc passes a point on the map */
public class ClusterWeapon extends TrongWeapon
{
    /**
     * Two extra discs are made once here and reused for every throw.
     */
    TrongWeapon[] _hiddenWeapons = new TrongWeapon[2];
    public boolean _clusterActive = false;
    int _xRandomBurst = 8;
    int _yRandomBurst = 3;
    //randomiser for the two bursting discs
    Random _randomGen;

    //y position at which the cluster bursts
    int _clusterStart;

    public ClusterWeapon(int height, int width, int weaponId, IEntityRepresentationMessenger messenger)
    {
        super(height, width, weaponId, messenger);
        WEAPON_TYPE = 304;

        _hardness = 7;

        // Seeded from the clock, so burst spreads differ between runs.
        _randomGen = new Random(System.currentTimeMillis());

        for (int i = 0; i < _hiddenWeapons.length; i++)
        {
            _hiddenWeapons[i] = new TrongWeapon(height, width, weaponId, messenger);
        }
    }

    @Override
    public void Initialise(Player owner, int deflectorType)
    {
        super.Initialise(owner, deflectorType);

        //have an identical state to the cluster weapon
        _hiddenWeapons[0].Initialise(owner, deflectorType);
        _hiddenWeapons[1].Initialise(owner, deflectorType);

        // The burst line depends on side: near-side discs burst once y falls below 240, far-side
        // discs once y exceeds 330.
        if (_owner._isNearSide) _clusterStart = 240;
        else _clusterStart = 330;
    }

    @Override
    public void update()
    {
        if (_owner._isNearSide)
        {
            // Checked every update; ActivateCluster only acts once per throw because of
            // _clusterActive.
            if (_yPos < _clusterStart)
                ActivateCluster();
        }
        else
        {
            if (_yPos > _clusterStart)
                ActivateCluster();
        }

        // The main disc moves first; the hidden discs only update while the cluster is active.
        super.update();

        if (_clusterActive)
        {
            _hiddenWeapons[0].update();
            _hiddenWeapons[1].update();
        }
    }

    /**
     * Release the hidden weapons from the original disc's position
     */
    private void ActivateCluster()
    {
        if (!_clusterActive)
        {
            //set up the new paths and position for the hidden weapons
            _hiddenWeapons[0]._xPos = _xPos;
            _hiddenWeapons[1]._xPos = _xPos;
            _hiddenWeapons[0]._yPos = _yPos;
            _hiddenWeapons[1]._yPos = _yPos;

            // nextInt(8) gives 0 to 7, so the two discs spread sideways by up to 7 each way, and
            // both lose 0 to 2 from vertical speed.
            _hiddenWeapons[0]._xMovement = _xMovement - _randomGen.nextInt(_xRandomBurst);
            _hiddenWeapons[1]._xMovement = _xMovement + _randomGen.nextInt(_xRandomBurst);
            _hiddenWeapons[0]._yMovement = _yMovement - _randomGen.nextInt(_yRandomBurst);
            _hiddenWeapons[1]._yMovement = _yMovement - _randomGen.nextInt(_yRandomBurst);
            // The hidden discs take on the main disc's current state.
            _hiddenWeapons[0].SetState(GetState());
            _hiddenWeapons[1].SetState(GetState());

            _clusterActive = true;

        }
    }

    @Override
    public void goBackToOwner()
    {
        //if the cluster is active, give the hidden weapons the state of the original weapon
        if (_clusterActive)
        {
            // On return the hidden discs copy the main disc's state before the main disc goes back
            // to its owner.
            _hiddenWeapons[0].SetState(GetState());
            _hiddenWeapons[1].SetState(GetState());
        }
        //inactivate the cluster, return to owner
        _clusterActive = false;
        super.goBackToOwner();
    }


}
