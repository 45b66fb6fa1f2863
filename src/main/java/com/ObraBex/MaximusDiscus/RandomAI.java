/*
 * Plays a computer player by chance on each call to DoAI: sometimes it throws a disc, sometimes it
 * places a deflector near the player, and sometimes it walks to a random x. SetController must be
 * called before DoAI, since it creates the coordinate objects and resets the throw count. Throw
 * strength and throw frequency both rise as more discs are thrown.
 */
package com.ObraBex.MaximusDiscus;

import java.util.Random;

public class RandomAI implements IPlayerAI
{
	PlayerController _controller;
	int _aggressiveness;
	int _discsThrown;
	int _discThrowFrequency;
	Coordinates _actionStartCoordinates;
	Coordinates _actionEndCoordinates;

	public RandomAI()
	{
		_aggressiveness = 50;
		_discThrowFrequency = 2;
	}

	public void SetController(PlayerController controller)
	{
		_controller = controller;
		_actionStartCoordinates = new Coordinates(0f,0f);
		_actionEndCoordinates = new Coordinates(0f,0f);
		_discsThrown = 0;
	}

	public void DoAI(EntityManager model, long currGameTick)
	{
		Random randomGenerator = new Random(System.currentTimeMillis());

		int modifier;

		//Throw discs at random velocities
		if (randomGenerator.nextInt(100) <= _discThrowFrequency)
		{
			//Only throw discs if at least one is available. Otherwise don't bother wasting CPU time
			TrongWeapon w = _controller._player.getAvailableWeapon();
			if(w != null)
			{
				if (randomGenerator.nextInt(100) <= _aggressiveness)
				{
					// With 25 discs thrown, the modifier is 1 to 3 with a random sign, and the
					// second throw argument is 5.
					modifier = randomGenerator.nextInt((_discsThrown / 10) + 1) + 1;
					if (randomGenerator.nextBoolean() == true)
					{
						modifier *= (-1);
					}

					_controller._player.ThrowWeapon(modifier, ((_discsThrown / 10) + 3));

					_discsThrown++;
					// Every 50 throws raise the per-call throw chance by one in a hundred.
					_discThrowFrequency = (_discsThrown / 50) + 2;
				}
				else
				{
					modifier = randomGenerator.nextInt(30);
					if (randomGenerator.nextBoolean() == true)
					{
						modifier *= (-1);
					}

					_actionStartCoordinates._x = _controller._player._xPos;
					_actionStartCoordinates._y = _controller._player._yPos;

					_actionStartCoordinates._x += modifier;
					// The deflector starts up to 29 pixels either side of the player, 200 along y
					// from it, and runs 100 pixels horizontally.
					_actionStartCoordinates._y += 200;


					_actionEndCoordinates._x = _actionStartCoordinates._x + 100;
					_actionEndCoordinates._y = _actionStartCoordinates._y;
					_controller._player.MakeDeflector(_actionStartCoordinates, _actionEndCoordinates);
				}
			}
		}


		//Move player Side to side at variable speeds
		//Or not at all
		if (randomGenerator.nextInt(100) <= 2)
		{
			// The target x runs from 20 to worldWidth - 31, since nextInt(worldWidth - 50) yields
			// 0 to worldWidth - 51.
			_controller.onTouchPlayerMove(randomGenerator.nextInt(EntityManager._worldWidth-50)+20);	//Cannot move too close to edge!
		}

	}

}
