/*
 * Bundles a level's model and representation settings with flags for whether the level ends its
 * area or the game, and whether the armoury is skipped.
 */
package com.ObraBex.Config;

public class LevelConfig {
	public LevelModelConfig _modelConfig;
	public LevelRepresentationConfig _representationConfig;
	public boolean _isLastInArea;
	public boolean _isLastLevel;
	public boolean _skipArmoury;
	
	public LevelConfig(LevelModelConfig iModelConfig, LevelRepresentationConfig iRepresentationConfig)
	{
		// Both shorter constructors chain to the full one, and any flag they leave out is false.
		this(iModelConfig, iRepresentationConfig, false, false);
	}
	/**
	 * The flags are taken as last level first and then last in area, which is the reverse of the
	 * field order.
	 */
	public LevelConfig(LevelModelConfig iModelConfig, LevelRepresentationConfig iRepresentationConfig,
			boolean iIsLastLevel, boolean iIsLastInArea)
	{
		this(iModelConfig, iRepresentationConfig, iIsLastLevel, iIsLastInArea, false);
	}
	public LevelConfig(LevelModelConfig iModelConfig, 
						LevelRepresentationConfig iRepresentationConfig,
						boolean iIsLastLevel,
						boolean iIsLastInArea,
						boolean iSkipArmoury)
	{
		_isLastInArea = iIsLastInArea;
		_isLastLevel = iIsLastLevel;
		_modelConfig = iModelConfig;
		_representationConfig = iRepresentationConfig;
		_skipArmoury = iSkipArmoury;
	}
	
}
