/*
 * Builds the achievement list, each entry created by a no-argument constructor, then marks as
 * completed those whose _name equals a string in the player's saved list. The order of entries
 * follows the add calls below, so code indexing into the result depends on that order.
 */
package com.ObraBex.Achievements;

import java.util.ArrayList;

public class AchievementsFactory
{
	public static ArrayList<Achievement> LoadAchievements(String []playersCompletedAchievements)
	{
		ArrayList<Achievement> achievements;
		achievements = new ArrayList<Achievement>();
		
		SpeedAchievement spa= new SpeedAchievement();
		achievements.add(spa);
		HomoAchievement ha= new HomoAchievement();
		achievements.add(ha);
		ImitusAchievement ia= new ImitusAchievement();
		achievements.add(ia);
		ClustoAchievement ca= new ClustoAchievement();
		achievements.add(ca);
		ShadowAchievement sa= new ShadowAchievement();
		achievements.add(sa);
		ElectroAchievement ea= new ElectroAchievement();
		achievements.add(ea);
		MaximusConquerorAchievement mca= new MaximusConquerorAchievement();
		achievements.add(mca);
		FirstGameAchievement fga= new FirstGameAchievement();
		achievements.add(fga);
		FirstVictoryAchievement fva= new FirstVictoryAchievement();
		achievements.add(fva);
		FirstDefeatAchievement fda= new FirstDefeatAchievement();
		achievements.add(fda);
		ArmouryAchievement aa= new ArmouryAchievement();
		achievements.add(aa);
		TournamentSlayerAchievement tsa= new TournamentSlayerAchievement();
		achievements.add(tsa);
		
		DiscusMonster da = new DiscusMonster();//totalDiscsThrown >2500
		achievements.add(da);
		MillenniumDestroyer md = new MillenniumDestroyer();//totalDiscsThrown >4000
		achievements.add(md);
		FirstArcadeWinAchievement firawa = new FirstArcadeWinAchievement();//arcademode win
		achievements.add(firawa);
		HammerTimeAchievement hta = new HammerTimeAchievement();//50 perfects
		achievements.add(hta);
		CantTouchThisAchievement ctt = new CantTouchThisAchievement();//won over 10 perfects
		achievements.add(ctt);
		StillStanding ss = new StillStanding();
		achievements.add(ss);
		
		LikeAMirror lm = new LikeAMirror();//reflect over 100 discs
		achievements.add(lm);		
		FortressDefence fd = new FortressDefence();//build over 100 reflectors
		achievements.add(fd);
		DiscMasterAchievement dms = new DiscMasterAchievement();//100 victories
		achievements.add(dms);
		LikeAPigToTheAchievement lptta= new LikeAPigToTheAchievement();//lose over 100 games
		achievements.add(lptta);
		
		FirstPerfect fp = new FirstPerfect();//perfect victory
		achievements.add(fp);
		TakeSomePain tsp = new TakeSomePain();
		achievements.add(tsp);
		FirstSuccessfulReflection fsr = new FirstSuccessfulReflection();//sucessful block
		achievements.add(fsr);
		FirstDeflectorCreated fdc = new FirstDeflectorCreated();//deflector created
		achievements.add(fdc);
		
		// For each saved name the inner loop stops at the first achievement with an equal name;
		// matching is exact and case-sensitive, so "first victory" would not mark "First Victory".
		// Names with no match are ignored, repeated names just set the same flag again, and a null
		// array throws NullPointerException here.
		for (String string : playersCompletedAchievements) 
		{
			for (Achievement achievement : achievements) 
			{
				if(achievement._name.equals(string))
				{
					// This flag reflects only the saved state; the CheckAchievement methods in
					// these files reassign _completed from the profile whenever they run.
					achievement._completed=true;
					break;
				}
			}			
		}
		
		return achievements;		
	}	
}
