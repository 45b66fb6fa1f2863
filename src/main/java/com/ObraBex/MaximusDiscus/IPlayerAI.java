/*
 * Player AI that is given a controller and acts with entities and turn.
 */
package com.ObraBex.MaximusDiscus;

public interface IPlayerAI 
{
	void SetController(PlayerController playerController);
	void DoAI(EntityManager entityManager, long gameTurn);	
}
