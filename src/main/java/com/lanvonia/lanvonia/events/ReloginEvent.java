package com.lanvonia.lanvonia.events;

/**
 * Posted when the server rejects the session's token; MainActivity logs out and opens login.
 */
public class ReloginEvent {
}
