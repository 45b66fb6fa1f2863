package com.ObraBex.MaximusDiscus;

// we need a little way to allow for other drawables to be placed relative to 
// an Entity Representation.
public interface IXYTransformer 
{
	/**
	 * Maps offsets relative to the entity into drawing coordinates.
	 */
	Coordinates TransformXY(EntityRepresentation entity, int relX, int relY);	
}
