// Stands in for the NetEase IM SDK's TeamMember: a member of a group chat.
package com.netease.nimlib.sdk.team.model;

public interface TeamMember {
}
