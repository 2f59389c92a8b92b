import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

/**
 * Best score of each of the six levels, kept as one record in a record store so the scores
 * survive a restart.
 */
public class HighScore{

	/**
	 * One int per level, indexes 0 to 5. Any other level throws.
	 */
	int[] scores = new int[6];

public HighScore(){
	loadScores();
}

public int getScore(int level){
	return scores[level];
}

public void setScore(int level, int score){
	scores[level] = score;
}

public int getTotal(){
	int total = 0;
	for(int i = 0; i < scores.length; i++)
		total += scores[i];
	return total;
}

/**
 * Writes all scores to the record store, replacing the record if there is one.
 */
public void saveScores(){
	try{
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(bos);
		// Each score takes 4 bytes, so the record is 24 bytes in all.
		for(int i = 0; i < scores.length; i++)
			dos.writeInt(scores[i]);
		byte[] b = bos.toByteArray();
		RecordStore rs = RecordStore.openRecordStore("scores", true);
		// The first record added gets id 1, which setRecord here and getRecord in loadScores rely
		// on.
		if(rs.getNumRecords() == 0)
			rs.addRecord(b, 0, b.length);
		else
			rs.setRecord(1, b, 0, b.length);
		rs.closeRecordStore();
	}
	catch(Exception e){
		// Failures are only printed, so the scores in memory stay and nothing is saved.
		System.out.println("saving scores: " + e);
	}
}

/**
 * Reads the scores from the record store; with no record they stay as they are.
 */
public void loadScores(){
	try{
		RecordStore rs = RecordStore.openRecordStore("scores", true);
		if(rs.getNumRecords() > 0){
			// A record shorter than 24 bytes throws partway, so the earlier slots are read and the
			// later ones are kept.
			DataInputStream dis = new DataInputStream(new ByteArrayInputStream(rs.getRecord(1)));
			for(int i = 0; i < scores.length; i++)
				scores[i] = dis.readInt();
		}
		rs.closeRecordStore();
	}
	catch(Exception e){
		System.out.println("loading scores: " + e);
	}
}

public void resetScores(){
	// Zeroes all six scores in memory and overwrites the stored record.
	scores = new int[6];
	saveScores();
}
}
