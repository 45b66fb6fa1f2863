package com.ObraBex.MaximusDiscus;

/**
 * Trong weapon variant that moves at half speed.
 * See also: ElectricWeaponRepresentation.
 */
public class ElectricWeapon extends TrongWeapon {

    public ElectricWeapon(int h, int w, int weaponId, IEntityRepresentationMessenger representationMessenger) {
        super(h, w, weaponId, representationMessenger);
        _hardness = 12;
        // Assigned after super(), so these values replace whatever the base constructor set.
        WEAPON_TYPE = 302;
    }

    /**
     * As per trong, but half speed.
     *
     * @param playerXPpt
     * @param playerYPpt
     */
    @Override
    public void ReadyWeapon(float playerXPpt, float playerYPpt) {
        // Both components are halved before Trong's setup, so a speed of 4 becomes 2.
        super.ReadyWeapon(playerXPpt * .5f, playerYPpt * .5f);

    }

}
