package Edo.util;

import com.oreilly.servlet.multipart.FileRenamePolicy;

import java.io.File;
import java.io.IOException;
import java.util.Date;

/*
 * 업로드된 파일의 이름을 현재 시각(ms) 값으로 바꾸고 확장자는 그대로 유지한다
 */
public class RandomFileRenamePolicy implements FileRenamePolicy { // 파일 이름 바꾸기 정책
	@Override
	public File rename(File file) {
		
		String body = "";
		String ext = "";
		// The extension starts at the last dot and keeps it. "a.tar.gz" keeps ".gz", and a name
		// with no dot gets none.
		int pot = file.getName().lastIndexOf(".");
		
		if(pot != -1){
			body = new StringBuilder().append(new Date().getTime()).toString();
			ext = file.getName().substring(pot);
		}else{
			body = new StringBuilder().append(new Date().getTime()).toString();
			ext = "";
		}
		
		String newName = new StringBuilder().append(body).append(ext).toString();
		
		file = new File(file.getParent(), newName);
		// 같은 이름의 파일이 이미 있으면 다음 ms 값을 쓴다
		try{
			// createNewFile claims the name, so uploads in the same millisecond get ms, ms+1 and
			// so on. On IOException the last name tried is returned uncreated.
			while(!file.createNewFile()){
				body = String.valueOf(Long.parseLong(body) + 1);
				file = new File(file.getParent(), body + ext);
			}
		}catch(IOException e){
			// 파일을 만들 수 없으면 COS가 저장할 때 오류를 낸다
		}
		return file;
	}
	
}
