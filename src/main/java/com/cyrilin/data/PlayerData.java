/*
 * Per-player pumpkin and reward counters keyed by a fixed UUID; both start at zero.
 */
package com.cyrilin.data;

import java.util.UUID;

import lombok.Data;

@Data
public class PlayerData {
    private final UUID uuid;
    private int pumpkins;
    private int rewardsEarned;

    public PlayerData(UUID uuid) {
        this.uuid = uuid;
        this.pumpkins = 0;
        this.rewardsEarned = 0;
    }
}
