// Stand-in for AndroidX Room's RoomDatabase under the obfuscated name MusicRepository uses; c1.j_2.a_2 and
// c1.j_2.b_2 are the Builder and Callback inherited from data.room.j_2.
package c1;

public abstract class j_2 extends data.room.j_2 {
}
