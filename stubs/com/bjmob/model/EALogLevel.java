// Stand-in for the bjmob ad SDK (com.bjmob): shows no ad.
package com.bjmob.model;

public enum EALogLevel {
    DEFAULT, DEBUG
}
