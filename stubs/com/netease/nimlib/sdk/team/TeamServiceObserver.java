// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), which no registry serves at the version the app calls.
package com.netease.nimlib.sdk.team;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.team.model.Team;

public interface TeamServiceObserver {
    /** Told when the user leaves or is removed from a team, or the team is dismissed. */
    void observeTeamRemove(Observer<Team> observer, boolean register);
}
