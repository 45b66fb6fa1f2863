/*
 * Draws a cluster weapon and, while its cluster is active, the weapon's hidden discs. The
 * constructor builds one TrongWeaponRepresentation per hidden weapon, sharing the parent's bitmaps
 * and owner, and points each hidden weapon at it.
 */
package com.ObraBex.MaximusDiscus;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;

/**
 * Draws the cluster weapon along with its hidden weapons once the cluster is active
 */
public class ClusterWeaponRepresentation extends TrongWeaponRepresentation
{
    ClusterWeapon _clusterWeapon;
    TrongWeaponRepresentation[] _hiddenWeaponRepresentations;

    public ClusterWeaponRepresentation(ClusterWeapon weapon, ArrayList<Bitmap> bitmaps, PlayerRepresentation owner)
    {
        super(weapon, bitmaps, owner);
        _clusterWeapon = weapon;

        _hiddenWeaponRepresentations = new TrongWeaponRepresentation[_clusterWeapon._hiddenWeapons.length];
        for (int i = 0; i < _clusterWeapon._hiddenWeapons.length; i++)
        {
            _hiddenWeaponRepresentations[i] = new TrongWeaponRepresentation(_clusterWeapon._hiddenWeapons[i], bitmaps, owner);
            // Replaces the messenger each hidden weapon got when built, so its messages reach this
            // representation.
            _clusterWeapon._hiddenWeapons[i]._representationMessenger = _hiddenWeaponRepresentations[i];
        }
    }

    @Override
    public void Draw(Canvas canvas, long currGameTick)
    {
        super.Draw(canvas, currGameTick);

        if (_clusterWeapon._clusterActive)
        {
            // Indexes 0 and 1 directly, matching ClusterWeapon's fixed two-element hidden array.
            _hiddenWeaponRepresentations[0].Draw(canvas, currGameTick);
            _hiddenWeaponRepresentations[1].Draw(canvas, currGameTick);
        }
    }

    public void SetMirageEffect(Paint mirageEffect)
    {
        for (int i = 0; i < _clusterWeapon._hiddenWeapons.length; i++)
        {
            // Applies the paint only to the hidden representations; the main disc's effects stay
            // unchanged.
            _hiddenWeaponRepresentations[i]._extraEffects.Initialise(mirageEffect);
        }
    }
}
