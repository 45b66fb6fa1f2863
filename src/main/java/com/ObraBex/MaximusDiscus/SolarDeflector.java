/*
 * A deflector variant with type -1 whose only collision response is playing the deflector sound,
 * whatever the collision.
 */
package com.ObraBex.MaximusDiscus;

import com.ObraBex.R;

public class SolarDeflector extends Deflector
{

    public SolarDeflector()
    {
        _deflectorType = -1;
    }

    public void onCollide(int collisionType, float collisionStrength)
    {
        SoundManager.getInstance().PlaySound(R.raw.deflector);
    }
}
