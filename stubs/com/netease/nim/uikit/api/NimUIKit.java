// Stands in for the NetEase IM UI kit's NimUIKit: opening a lawyer's chat, the team provider and the change observables.
// The IM server is not rebuilt: teams are the ones registered with the provider (registerTeam), by a run or a test.
package com.netease.nim.uikit.api;

import android.content.Context;

import com.netease.nim.uikit.api.model.SimpleCallback;
import com.netease.nim.uikit.api.model.contact.ContactChangedObserver;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.api.model.team.TeamDataChangedObserver;
import com.netease.nim.uikit.api.model.team.TeamMemberDataChangedObserver;
import com.netease.nim.uikit.greatlawyer.GreatLawyerMessageActivity;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class NimUIKit {
    private static Context context;
    private static final TeamProvider teamProvider = new TeamProvider();
    private static final TeamChangedObservable teamChangedObservable = new TeamChangedObservable();
    private static final ContactChangedObservable contactChangedObservable = new ContactChangedObservable();

    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
    }

    /** Opens the chat of an order's team; the countdown runs from orderStartTime for orderDuration minutes. */
    public static void startGreatLawyerSession(Context context, String orderId, String tid, String orderStartTime,
                                               int orderDuration, SessionCustomization customization) {
        GreatLawyerMessageActivity.start(context, orderId, tid, orderStartTime, orderDuration, customization, null, null);
    }

    public static TeamProvider getTeamProvider() {
        return teamProvider;
    }

    public static TeamChangedObservable getTeamChangedObservable() {
        return teamChangedObservable;
    }

    public static ContactChangedObservable getContactChangedObservable() {
        return contactChangedObservable;
    }

    public static class TeamProvider {
        private final Map<String, Team> teams = new HashMap<>();

        /** Stand-in only: makes a team known, as the IM server would after the order's team is built. */
        public synchronized void registerTeam(Team team) {
            teams.put(team.getId(), team);
        }

        public synchronized Team getTeamById(String teamId) {
            return teams.get(teamId);
        }

        /**
         * Answers at once from registered teams only; the kit asks the IM server for teams it
         * lacks.
         */
        public void fetchTeamById(String teamId, SimpleCallback<Team> callback) {
            Team team = getTeamById(teamId);
            callback.onResult(team != null, team, team != null ? 200 : 404);
        }
    }

    public static class TeamChangedObservable {
        private final List<TeamDataChangedObserver> teamObservers = new ArrayList<>();
        private final List<TeamMemberDataChangedObserver> memberObservers = new ArrayList<>();

        /**
         * Observers are only kept; nothing here calls them, unlike the kit, which calls them on
         * team changes.
         */
        public synchronized void registerTeamDataChangedObserver(TeamDataChangedObserver o, boolean register) {
            teamObservers.remove(o);
            if (register) teamObservers.add(o);
        }

        public synchronized void registerTeamMemberDataChangedObserver(TeamMemberDataChangedObserver o, boolean register) {
            memberObservers.remove(o);
            if (register) memberObservers.add(o);
        }
    }

    public static class ContactChangedObservable {
        private final List<ContactChangedObserver> observers = new ArrayList<>();

        public synchronized void registerObserver(ContactChangedObserver o, boolean register) {
            observers.remove(o);
            if (register) observers.add(o);
        }
    }
}
