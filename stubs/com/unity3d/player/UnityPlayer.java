// Stand-in for Unity's UnityPlayer (Unity's engine is not rebuilt here): prints each message sent to Unity's scripts.
package com.unity3d.player;

public class UnityPlayer {
    public static void UnitySendMessage(String gameObject, String method, String message) {
        System.out.println("UnitySendMessage(" + gameObject + ", " + method + ", " + message + ")");
    }
}
