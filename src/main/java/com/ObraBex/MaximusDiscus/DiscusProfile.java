package com.ObraBex.MaximusDiscus;

/**
 * Stores an image type and name used to identify a discus.
 */
public class DiscusProfile {

    /**
     * The discus (image) we're currently using.
     */
    String _discusName;
    String _discusType;

    /**
     * A constructor that sets a given discus.
     */
    public DiscusProfile(String imageType, String name)
    {
        // Both values are stored as given; nothing here checks for null or empty.
        _discusName = name;
        _discusType = imageType;
    }
}
