/*
 * Holds one level's gameplay setup: player and platform configs for the _nsp and _fsp sides, the
 * AI, the level's blocks, the win condition, the round count and the completion experience. The
 * constructors store the references they are given as they are.
 */
package com.ObraBex.Config;

import com.ObraBex.MaximusDiscus.Block;
import com.ObraBex.MaximusDiscus.IPlayerAI;
import com.ObraBex.MaximusDiscus.IWinCondition;

import java.util.ArrayList;

public class LevelModelConfig {
	public int STARTING_LEVEL = 0;
	public PlayerConfig _nsp;
	public PlayerConfig _fsp;
	public PlatformConfig _nspPlatforms;
	public PlatformConfig _fspPlatforms;
	
	public IPlayerAI _ai;
	public ArrayList<Block> _levelBlocks;
	public IWinCondition _winCondition;
	public int _bestOfRounds;
	public int _completionExp;
	
	/**
	 * Neither constructor sets this, so it stays false unless it is assigned afterwards.
	 */
	public boolean _isMiniGame;
	static final int BEST_OF_ROUNDS = 3;
	
	public LevelModelConfig(PlayerConfig iNSPConfig
							,PlayerConfig iFSPConfig,
							 PlatformConfig iNSPPlatformConfig,
							 PlatformConfig iFSPPlatformConfig,
							 IPlayerAI iPlayerAI,
							 ArrayList<Block> iLevelBlocks,
							 IWinCondition iWinCondition)
	{
		// Completion experience defaults to 100 when it is not given.
		this(iNSPConfig,
			 iFSPConfig,
			 iNSPPlatformConfig,
			 iFSPPlatformConfig,
			 iPlayerAI,
			 iLevelBlocks,
			 iWinCondition,
			 100);
	}
	
	public LevelModelConfig(PlayerConfig iNSPConfig
							,PlayerConfig iFSPConfig,
							 PlatformConfig iNSPPlatformConfig,
							 PlatformConfig iFSPPlatformConfig,
							 IPlayerAI iPlayerAI,
							 ArrayList<Block> iLevelBlocks,
							 IWinCondition iWinCondition,
							 int iCompletionExperience
							)
	{
		_nsp = iNSPConfig;
		_fsp = iFSPConfig;
		_nspPlatforms = iNSPPlatformConfig;
		_fspPlatforms = iFSPPlatformConfig;
		_ai = iPlayerAI;
		_levelBlocks = iLevelBlocks;
		_winCondition = iWinCondition;
		// Every level gets best of 3 rounds, since no constructor takes a round count; any other
		// count has to be set on the public field after construction.
		_bestOfRounds = BEST_OF_ROUNDS;
		_completionExp = iCompletionExperience;
	}
}
