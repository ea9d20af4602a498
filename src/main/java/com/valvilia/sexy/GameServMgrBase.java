package com.valvilia.sexy;

public abstract class GameServMgrBase extends SexyComponent
{
    public GameServMgr gameServ; 
    
    public abstract boolean GameServIsSignedIn();
    public abstract boolean GameServInit();
    /**
     * Login, logout and reset do nothing by default, so subclasses need to override only what their
     * service supports.
     */
    public void GameServLogout()
    {

    }
    public abstract void GameServShowAchievements();
    public abstract void GameServShowLeaderboard(String id);
    public abstract void GameServSubmitScore(String leaderboardID, long score);
    public abstract void GameServSubmitAchievement(String achievement);
    public abstract void GameServRetrieveAchievements();
    public void GameServLogin()
    {
    } 
    public void GameServResetAchievement(String achievement)
    {
    }
    
}
