// Stands in for the NetEase IM UI kit's TeamMessageFragment: the message list of a team chat.
package com.netease.nim.uikit.business.session.fragment;

import com.netease.nimlib.sdk.team.model.Team;

public class TeamMessageFragment extends MessageFragment {
    private Team team;

    public void setTeam(Team team) {
        this.team = team;
    }
}
